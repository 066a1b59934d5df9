package common;

/**
 * 字符串工具
 */
public class Strings {

    /**
     * True for null or "" (no trimming), as MiniProgramPay expects of a missing field.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
