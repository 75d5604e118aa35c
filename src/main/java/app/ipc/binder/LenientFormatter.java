/*
 * Substitutes arguments into each %s of a template. It turns null into the text null, and a
 * failing toString is logged and replaced by text naming the class, identity hash and exception.
 * Arguments left over after the placeholders run out are appended in brackets.
 */
package app.ipc.binder;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LenientFormatter {
  public static String lenientFormat(String template, Object... args) {
    int i = 0;
    // 각 인자를 문자열로 바꾼다. toString() 이 실패하면 대체 문자열을 쓴다.
    for (int j = 0; j < args.length; j++) {
      Object arg = args[j];
      if (arg == null) {
        arg = "null";
      } else {
        try {
          arg = arg.toString();
        } catch (Exception e) {
          String id = arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
          Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(id), e);
          arg = "<" + id + " threw " + e.getClass().getName() + ">";
        }
      }

      // Writes the string form back into the caller's args array, so that array is changed.
      args[j] = arg;
    }

    StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
    int templateStart = 0;

    while (i < args.length) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }

      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i]);
      templateStart = placeholderStart + 2;
      i++;
    }

    // Example: template a%sb with args 1 and 2 gives a1b, then the unused 2 is appended as [2],
    // making a1b [2]; any %s left without an argument stays as literal text.
    builder.append(template, templateStart, template.length());
    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i]);

      for (int j = i + 1; j < args.length; j++) {
        builder.append(", ");
        builder.append(args[j]);
      }

      builder.append(']');
    }

    return builder.toString();
  }
}
