/*
 * Parses command-line options with ArgParser into string holders and exposes them through getters.
 * The constructor registers the options, matches all arguments, and rejects input lacking
 * -sourcefile or -mname with a LocalException. The argument-list getters strip the surrounding
 * brackets and turn an absent or empty list into the marker "void", which the caller checks for.
 */
package util;

import argparser.ArgParser;
import argparser.StringHolder;

public class Parameters {
	StringHolder _projectbinPath = new StringHolder();
	StringHolder _sourcefilepath = new StringHolder();
	StringHolder _cargs = new StringHolder();
	StringHolder _methodname = new StringHolder();
	StringHolder _margs = new StringHolder();
	
	ArgParser parser = new ArgParser("");
	public Parameters(String[] args, String name) throws LocalException {
		parser.setSynopsisString("java "+name+" -path <string> <options>");
		parser.addOption("-binpath %s #Project bin folder path", _projectbinPath);			
		parser.addOption("-sourcefile %s #Java source file", _sourcefilepath);
		parser.addOption("-cargtype %s #Constructor's arguments types", _cargs);
		parser.addOption("-mname %s #Method name", _methodname);
		parser.addOption("-margtype %s #Method's arguments types", _margs);
		// Options not given leave their holder's value null, which the required-option checks
		// below rely on.
		parser.matchAllArgs(args);
		if(_sourcefilepath.value == null)
			throw new LocalException("Source file path parameter is required.");
		if(_methodname.value == null)
			throw new LocalException("Name of parameter is required.");
	}
	
	public String getSourceFilePath()
	{
		return _sourcefilepath.value;
	}
	
	public String getBinDirectory()
	{
		return _projectbinPath.value;
	}
	
	public String getConstructorArgs()
	{
		// Drops the first and last character, so "[int_5,String_hi]" becomes "int_5,String_hi",
		// while "[]" or a missing option gives "void".
		if (_cargs.value != null && !_cargs.value.equals("[]"))
			return _cargs.value.substring(1, _cargs.value.length() - 1);
		return "void";
	}
	
	public String getMethodName()
	{
		return _methodname.value;
	}
	
	public String getMethodArgs()
	{
		// Same bracket handling as getConstructorArgs, applied to the method's argument list.
		if (_margs.value != null && !_margs.value.equals("[]"))
			return _margs.value.substring(1, _margs.value.length() - 1);
		return "void";
	}	
	
	public void print() {
		Utils.print("Parameters.");
		Utils.print("bin folder = " + _projectbinPath.value);
		Utils.print("file path = " + _sourcefilepath.value);
		Utils.print("ctypes = " + _cargs.value);
		Utils.print("method name = " + _methodname.value);
		Utils.print("mtypes = " + _margs.value);
	}
	public void usage() {
		Utils.print(parser.getHelpMessage());
	}
}
