// Stand-in for the argparser package's StringHolder, which no registry here serves.
package argparser;

public class StringHolder {
	public String value;
}
