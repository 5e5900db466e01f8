package compiler;

import compiler.codeGenerator.CodeGenerator;
import compiler.modules.CompilationStatus;

import jjt.ParseException;
import jjt.SimpleNode;
import jjt.Token;
import jjt.TokenMgrError;
import jjt.jmm;

import java.io.FileReader;
import java.io.Reader;

/**
 * Compiles a jmm file into a class; the exit status is the compilation status.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        System.exit(compile(args[0]));
    }

    /** Parses, checks and generates one file; 0 when its class was written, 1 for a syntax error. */
    public static int compile(String path) throws Exception {
        SimpleNode program;
        try (Reader in = new FileReader(path)) {
            program = new jmm(in).Program();
        } catch (ParseException e) {
            Token t = e.currentToken.next;
            System.err.println("line " + t.beginLine + ", column " + t.beginColumn + ": syntax error at " + t.image);
            return 1;
        } catch (TokenMgrError e) {
            System.err.println(e.getMessage());
            return 1;
        }
        CompilationStatus status = new CompilationStatus();
        new CodeGenerator(status).generate(program);
        return status.status();
    }
}
