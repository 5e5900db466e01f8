/*
 * Holds one mutable static path setting, initially the current directory "./", shared by the whole
 * process.
 */
package compiler.codeGenerator.utils;

final public class Config {
    public static String classFilesPath = "./";
}
