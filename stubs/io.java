import java.util.Scanner;

/**
 * Stand-in for the outside class io that compiled jmm programs call: prints and reads ints.
 */
public class io {
    private static final Scanner in = new Scanner(System.in);

    public static void println(int n) {
        System.out.println(n);
    }

    public static int read() {
        return in.nextInt();
    }
}
