/*
 * Tests ExecutorMain end to end against a class compiled while the tests run. Before any test, the
 * source of demo.Calc and a package-private Helper is written into a class-scoped temporary folder
 * and compiled into its bin folder, and every run passes that folder as -binpath. Each test swaps
 * System.out for an in-memory stream, calls ExecutorMain.main through runMain and compares the
 * trimmed printout. Refusal tests call createInstance directly and check the LocalException
 * message. The last test prints Parameters and its usage text into the same captured stream.
 */
package exe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import util.LocalException;
import util.Parameters;

public class ExecutorMainTest {
	/**
	 * As a class rule, the folder is created before compileTarget and deleted after all tests, so
	 * every test shares the same compiled classes.
	 */
	@ClassRule
	public static TemporaryFolder bin = new TemporaryFolder();
	private static String binPath;

	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeClass
	public static void compileTarget() throws Exception {
		File source = new File(bin.newFolder("src"), "Calc.java");
		Files.writeString(source.toPath(), "package demo;\n"
				+ "public class Calc {\n"
				+ "  private int base;\n"
				+ "  public Calc() {}\n"
				+ "  public Calc(int base) { this.base = base; }\n"
				+ "  public int add(int a, int b) { return base + a + b; }\n"
				+ "  public String repeat(char c, int n) { return String.valueOf(c).repeat(n); }\n"
				+ "  public String label(String s) { return Helper.wrap(s); }\n"
				+ "  public void touch() {}\n"
				+ "}\n"
				+ "class Helper { static String wrap(String s) { return \"<\" + s + \">\"; } }\n");
		// The path is given a trailing slash, and the compiler writes the class to
		// bin/demo/Calc.class, which matches -sourcefile demo.Calc.
		binPath = bin.newFolder("bin").getAbsolutePath() + "/";
		// A zero result from the system compiler means both classes compiled; the null streams
		// leave its input and output on the standard streams.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", binPath, source.getPath()));
	}

	@Before
	public void captureOutput() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	private String runMain(String... args) {
		// Clearing the buffer keeps output from an earlier run in the same test out of the result.
		out.reset();
		ExecutorMain.main(args);
		return out.toString().trim();
	}

	private String run(String cargs, String method, String margs) {
		return runMain("-binpath", binPath, "-sourcefile", "demo.Calc", "-cargtype", cargs, "-mname", method, "-margtype", margs);
	}

	@Test
	public void invokesMethodAndPrintsResult() {
		// Worked case: the constructor sets base to 5, then add(2, 3) gives 5 + 2 + 3 = 10.
		assertEquals("The method was invoked successfully with result: 10", run("[int_5]", "add", "[int_2,int_3]"));
		assertEquals("The method was invoked successfully with result: xxx", run("[]", "repeat", "[char_x,int_3]"));
		// The argument value keeps its inner underscore, and label goes through the
		// package-private Helper, giving <hi_there>.
		assertEquals("The method was invoked successfully with result: <hi_there>", run("[]", "label", "[String_hi_there]"));
		// Runs again with -binpath relative to the working directory; Calc() leaves base at 0, so
		// add(1, 2) prints 3.
		String relativeBin = Paths.get("").toAbsolutePath().relativize(Paths.get(binPath)).toString();
		assertEquals("The method was invoked successfully with result: 3", runMain("-binpath", relativeBin,
				"-sourcefile", "demo.Calc", "-cargtype", "[]", "-mname", "add", "-margtype", "[int_1,int_2]"));
	}

	@Test
	public void invokesVoidMethod() {
		assertEquals("The method was invoked successfully", run("[]", "touch", "[]"));
		// Leaving out -cargtype and -margtype must give the same result as passing empty lists.
		assertEquals("The method was invoked successfully", runMain("-binpath", binPath, "-sourcefile", "demo.Calc", "-mname", "touch"));
	}

	private void assertRefused(String message, String... args) {
		// Calls createInstance directly so that the thrown LocalException and its exact message
		// can be checked.
		assertEquals(message, assertThrows(LocalException.class, () -> new ExecutorMain().createInstance(args)).getMessage());
	}

	@Test
	public void refusesRunWithoutSourceFileOrMethodName() {
		assertRefused("Source file path parameter is required.", "-binpath", binPath, "-mname", "add");
		assertRefused("Name of parameter is required.", "-binpath", binPath, "-sourcefile", "demo.Calc");
	}

	@Test
	public void printsParametersAndUsage() throws Exception {
		Parameters params = new Parameters(new String[] { "-binpath", binPath, "-sourcefile", "demo.Calc",
				"-cargtype", "[int_5]", "-mname", "add", "-margtype", "[int_2,int_3]" }, "exe.ExecutorMain");
		params.print();
		params.usage();
		String printed = out.toString();
		// Each fragment only has to appear somewhere in the combined output of print and usage;
		// the first one includes binPath with its trailing slash.
		for (String line : new String[] { "bin folder = " + binPath, "ctypes = [int_5]", "method name = add",
				"mtypes = [int_2,int_3]", "java exe.ExecutorMain -path <string> <options>", "Project bin folder path",
				"Method's arguments types" })
			assertTrue(line, printed.contains(line));
	}
}
