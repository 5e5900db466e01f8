/*
 * Runs the compiler end to end on jmm sources in a temporary directory. Each test compiles through
 * Main.compile with stderr captured, then checks the exit status, the messages, and whether a .j
 * file named after the jmm class was written. One test also runs the produced class in a fresh JVM
 * and compares its output.
 */
package compiler;

import compiler.codeGenerator.utils.Config;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.tools.ToolProvider;

import static org.junit.jupiter.api.Assertions.*;

class MainTest {
    @TempDir
    Path dir;

    /** Compiles the source into dir, checks the status and returns what went to stderr. */
    private String compile(String source, int status) throws Exception {
        // The source file is always Test.jmm, but the .j output takes the declared class's name,
        // hence Run.j, Syntax.j and Bad.j.
        Path file = dir.resolve("Test.jmm");
        Files.writeString(file, source);
        Config.classFilesPath = dir + "/";
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured));
        // Restoring stderr in finally keeps a failed status assertion from leaving it redirected,
        // and the supplier shows the captured messages on that failure.
        try {
            assertEquals(status, Main.compile(file.toString()), captured::toString);
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }

    @Test
    void compiledClassRuns() throws Exception {
        Files.writeString(dir.resolve("Base.java"), "public class Base { public int twice(int x) { return 2 * x; } }");
        // Base and the io stub are compiled into dir so the produced class can extend Base and
        // call io at run time.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-d", dir.toString(), "stubs/io.java", dir.resolve("Base.java").toString()));
        String notes = compile("""
                class Run extends Base {
                    int[] data;
                    boolean flag;
                    public static void main(String[] args) {
                        Run r;
                        int x;
                        r = new Run();
                        io.println(r.fill(io.read()));
                        io.println(r.sum());
                        io.println(r.diff(9, 4));
                        io.println(100 / 4 - 3 * 2 + 1);
                        if (r.check(3) && !r.check(50)) io.println(1); else io.println(0);
                        x = r.self().twice(5);
                        io.println(x);
                    }
                    public int fill(int n) {
                        int i;
                        data = new int[n];
                        i = 0;
                        while (i < data.length) { data[i] = i * i; i = i + 1; }
                        flag = true;
                        return data.length;
                    }
                    public int sum() {
                        int s;
                        int i;
                        s = 0;
                        i = 0;
                        while (i < data.length) { s = s + data[i]; i = i + 1; }
                        return s;
                    }
                    public int diff(int a, int b) { return a - b; }
                    public boolean check(int x) { return x < data.length && flag; }
                    public Run self() { return this; }
                }
                """, 0);
        // read() belongs to the outside class io, so its return type is unknown until its result
        // is passed to fill(int), which makes it int.
        assertTrue(notes.contains("line 8, column 30: note: deduced return type int for read()"), notes);
        // 100 / 4 - 3 * 2 + 1 is 25 - 6 + 1 = 20, which the assembly holds as a constant.
        assertTrue(Files.readString(dir.resolve("Run.j")).contains("bipush 20"));
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", dir.toString(), "Run")
                .start();
        run.getOutputStream().write("5\n".getBytes());
        run.getOutputStream().close();
        // fill(5) gives 5, squares 0+1+4+9+16 sum to 30, diff(9, 4) is 5, then 20, check(3) true
        // and check(50) false give 1, twice(5) gives 10.
        assertEquals("5\n30\n5\n20\n1\n10\n", new String(run.getInputStream().readAllBytes()));
    }

    @Test
    void syntaxErrorNamesItsLine() throws Exception {
        String err = compile("class Syntax {\n public static void main(String[] a) {\n  int x;\n  x = 3 +;\n }\n}\n", 1);
        // Column 10 is the semicolon after two spaces of indent; status 1 writes no output.
        assertEquals("line 4, column 10: syntax error at ;\n", err);
        assertFalse(Files.exists(dir.resolve("Syntax.j")));
    }

    @Test
    void everySemanticErrorIsReported() throws Exception {
        String err = compile("""
                class Bad {
                    int field;
                    public static void main(String[] a) {
                        int x;
                        x = field;
                        x = this;
                        x = true;
                        x = Bad.none();
                        Bad.main(1);
                        x = new Bad().none();
                        x = new Bad().take(true);
                        lib.put(lib.get());
                        x = new Bad().amb(lib.get());
                        x = 99999999999;
                        1 + 2;
                    }
                    public int amb(int i) { return i; }
                    public int amb(boolean b) { return 1; }
                    public int take(int i) { return i; }
                }
                """, 3);
        for (int line = 5; line <= 15; line++) {
            assertTrue(err.contains("line " + line + ", column"), err);
        }
        assertFalse(Files.exists(dir.resolve("Bad.j")));
    }

    @Test
    void statusIsTheHighestCode() throws Exception {
        String program = "class Codes { public static void main(String[] a) { int x; %s } }";
        compile(program.formatted("1;"), 1);
        // A bare 1; gives 1, adding 2147483648, one past the int maximum, gives 2: the highest
        // code wins.
        compile(program.formatted("1; x = 2147483648;"), 2);
        // Dividing by zero is no compile error; the idiv stays.
        compile(program.formatted("x = 1 / 0; io.println(x);"), 0);
        assertTrue(Files.readString(dir.resolve("Codes.j")).contains("idiv"));
    }
}
