/*
 * Hands out sequential label strings such as Label_1, then Label_2, from one static counter shared
 * by all callers.
 */
package compiler.codeGenerator.utils;

public class LabelGenerator {
    private static int counter = 1;

    public static String nextLabel() {
        return "Label_" + counter++;
    }
}
