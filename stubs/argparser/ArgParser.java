// Stand-in for the argparser package's ArgParser, which no registry here serves:
// only the members that util.Parameters calls.
package argparser;

import java.util.LinkedHashMap;
import java.util.Map;

public class ArgParser {
	private String synopsis;
	private final Map<String, StringHolder> holders = new LinkedHashMap<String, StringHolder>();
	private final Map<String, String> descriptions = new LinkedHashMap<String, String>();

	public ArgParser(String synopsis) {
		this.synopsis = synopsis;
	}

	public void setSynopsisString(String synopsis) {
		this.synopsis = synopsis;
	}

	/** spec: "-name %s #description" */
	public void addOption(String spec, StringHolder holder) {
		String name = spec.split("\\s+")[0];
		int hash = spec.indexOf('#');
		holders.put(name, holder);
		descriptions.put(name, hash < 0 ? "" : spec.substring(hash + 1).trim());
	}

	/**
	 * This stub throws IllegalArgumentException on an unknown option or a missing value, unlike
	 * the real ArgParser, whose matchAllArgs prints an error and exits.
	 */
	public void matchAllArgs(String[] args) {
		for (int i = 0; i < args.length; i++) {
			StringHolder holder = holders.get(args[i]);
			if (holder == null)
				throw new IllegalArgumentException("Unrecognized option: " + args[i]);
			if (++i == args.length)
				throw new IllegalArgumentException("Option " + args[i - 1] + " requires a value");
			holder.value = args[i];
		}
	}

	public String getHelpMessage() {
		StringBuilder help = new StringBuilder("Usage: " + synopsis + "\nOptions:\n");
		for (Map.Entry<String, String> option : descriptions.entrySet())
			help.append(' ').append(option.getKey()).append(" <string>\t").append(option.getValue()).append('\n');
		return help.toString();
	}
}
