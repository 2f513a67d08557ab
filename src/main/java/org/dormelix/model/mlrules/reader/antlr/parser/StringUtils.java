package org.dormelix.model.mlrules.reader.antlr.parser;

/**
 * Turns a STRING token of the model language into its value.
 */
public final class StringUtils {

  private StringUtils() {
  }

  /**
   * Strips the surrounding quotes and decodes the escapes the lexer allows: \b \t \n \f \r \"
   * \' \\, octal escapes and unicode escapes.
   */
  public static String unescape(String text) {
    StringBuilder result = new StringBuilder();
    // The first and last characters are the quotes and are never copied.
    int end = text.length() - 1;
    int i = 1;
    while (i < end) {
      char c = text.charAt(i++);
      if (c != '\\') {
        result.append(c);
        continue;
      }
      c = text.charAt(i++);
      switch (c) {
        case 'b':
          result.append('\b');
          break;
        case 't':
          result.append('\t');
          break;
        case 'n':
          result.append('\n');
          break;
        case 'f':
          result.append('\f');
          break;
        case 'r':
          result.append('\r');
          break;
        case 'u':
          result.append((char) Integer.parseInt(text.substring(i, i + 4), 16));
          i += 4;
          break;
        default:
          if (c >= '0' && c <= '7') {
            // up to three octal digits, the first at most 3
            int start = i - 1;
            // A first digit of 0-3 allows three digits and 4-7 allows two, so the value stays
            // within octal 377. \101 gives 'A', and \477 gives \47 followed by '7'.
            int max = c <= '3' ? start + 3 : start + 2;
            // The scan never runs into the closing quote.
            while (i < Math.min(max, end) && text.charAt(i) >= '0' && text.charAt(i) <= '7') {
              i++;
            }
            result.append((char) Integer.parseInt(text.substring(start, i), 8));
          } else {
            // \" \' \\
            result.append(c);
          }
      }
    }
    return result.toString();
  }
}
