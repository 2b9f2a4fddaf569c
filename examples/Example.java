/*
 * Runs three utilities one after another. The shared typemap turns type names, some with a format
 * in square brackets, into builders that parse text. A tokenizer is drained on ';' through
 * hasMoreTokens and nextToken. A Brent solver then searches [0, 2] for a zero of x*x - 2.
 */
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.util.math.BrentEquationSolverModel;
import com.daltevex.util.math.UnivariateFunctionModel;
import com.daltevex.util.tokenizer.CharTokenizerModel;

/**
 * Parses typed values, tokenizes a line and solves an equation.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        DefaultTypemapModel typemap = DefaultTypemapModel.getInstance();
        System.out.println("Double[#,##0.00] 1,234.50 -> " + typemap.getBuilder("Double[#,##0.00]").create("1,234.50"));
        System.out.println("Date[yyyy-MM-dd] 2024-02-29 -> " + typemap.getBuilder("Date[yyyy-MM-dd]").create("2024-02-29"));
        System.out.println("Geometry POINT (1 2) -> " + typemap.getBuilder("Geometry").create("POINT (1 2)"));

        CharTokenizerModel tokenizer = new CharTokenizerModel("red;;green;blue", ';');
        while (tokenizer.hasMoreTokens()) {
            System.out.println("token: '" + tokenizer.nextToken() + "'");
        }

        // f(0) = -2 and f(2) = 2 have opposite signs, so the interval brackets the root, about
        // 1.41421.
        double root = new BrentEquationSolverModel(0, 2).findRoot(new UnivariateFunctionModel() {
            public double f(double x) {
                return x * x - 2;
            }
        });
        System.out.println("root of x*x - 2 in [0, 2]: " + root);
    }
}
