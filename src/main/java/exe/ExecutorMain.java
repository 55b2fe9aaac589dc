/*
 * Loads a class from a directory given on the command line, builds one instance through a public
 * constructor, then calls one public method on it and prints the outcome. Argument lists arrive as
 * comma-separated "type_value" entries. Each entry is parsed into a class, used for reflective
 * lookup, and a boxed value, used for the call. createInstance must run before invokeMethod, which
 * reads the class, instance and method arguments it stores.
 */
package exe;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import util.Parameters;

public class ExecutorMain
{
	private Parameters _params;
	private Class<?> clazz;
	private Object instance;
	private List<Class<?>> ctypes = new ArrayList<Class<?>>();
	private Object[] cvalues;
	private List<Class<?>> mtypes = new ArrayList<Class<?>>();
	private Object[] mvalues;

	public static void main(String[] args)
	{
		// Any failure, from missing options to reflection errors, is printed as a stack trace
		// rather than propagated.
		try {
			ExecutorMain exe = new ExecutorMain();
			exe.createInstance(args);
			exe.invokeMethod();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void createInstance(String[] args) throws Exception
	{
		this._params = new Parameters(args, this.getClass().getName());
		
		String cargs = this._params.getConstructorArgs();
		String margs = this._params.getMethodArgs();
		
		this.fillConstructorArgs(cargs);
		this.fillMethodArgs(margs);
		
		URL binFolderUrl = new File(String.valueOf(this._params.getBinDirectory())).toURI().toURL();
		URL[] classUrls = { binFolderUrl };
		URLClassLoader ucl = new URLClassLoader(classUrls);
		// The -sourcefile value is passed to loadClass as the class name, resolved against the bin
		// directory URL.
		this.clazz = ucl.loadClass(this._params.getSourceFilePath());
		
		// With no constructor arguments, ctypes is empty and cvalues stays null, which newInstance
		// accepts as the argument list of a no-argument constructor.
		Constructor<?> constructor = clazz.getConstructor(ctypes.toArray(new Class[ctypes.size()]));
		this.instance = constructor.newInstance(cvalues);
	}
	
	public void invokeMethod() throws Exception
	{
		Method method = clazz.getMethod(this._params.getMethodName(), mtypes.toArray(new Class[mtypes.size()]));
		if (method.getReturnType().equals(void.class)) {
			method.invoke(this.instance, this.mvalues);
			System.out.println("The method was invoked successfully");
		}
		else {
			System.out.println("The method was invoked successfully with result: " + method.invoke(this.instance, this.mvalues));
		}
	}	
	
	private void fillConstructorArgs(String argument)
	{
		if (argument.equals("void")) return;
		String[] entries = argument.split(",");
		this.cvalues = new Object[entries.length];
		int valueIndex = 0;
		for (String entry : entries)
		{
			// The split limit of 2 keeps later underscores in the value, so "String_a_b" gives
			// type "String" and value "a_b". An entry with no underscore has no second part and
			// throws ArrayIndexOutOfBoundsException.
			String[] parts = entry.split("_", 2);
			this.ctypes.add(this.getObjClass(parts[0]));
			// Values are stored boxed, for example Integer 5 from "int_5"; reflection unboxes them
			// to match primitive parameters such as int.
			this.cvalues[valueIndex++] = this.getRawValueType(parts[0], parts[1]);
		}
	}
	
	private void fillMethodArgs(String argument)
	{
		if (argument.equals("void")) return;
		String[] entries = argument.split(",");
		this.mvalues = new Object[entries.length];
		int valueIndex = 0;
		for (String entry : entries)
		{
			String[] parts = entry.split("_", 2);
			this.mtypes.add(this.getObjClass(parts[0]));
			this.mvalues[valueIndex++] = this.getRawValueType(parts[0], parts[1]);
		}
	}	
	
	/***
	 * Return the type as Object.
	 * e.g. for "int" return int Class Type.
	 * @param  type
	 * @return Class<?>
	 */
	private Class<?> getObjClass(String type)
	{
		// Names not listed, such as "Integer", map to void.class, which no parameter can have, so
		// the constructor or method lookup finds no match.
		switch(type)
		{
			case "int": return int.class;
			case "long": return long.class;
			case "byte": return byte.class;
			case "short": return short.class;
			case "char": return char.class;
			case "boolean": return boolean.class;
			case "float": return float.class;
			case "double": return double.class;
			case "String": return String.class;
			default: return void.class;
		}
	}
	
	/**
	 * Return the value of the argument in RAW Type, like int, float, String,...
	 * @param  type
	 * @param  value
	 * @return Object
	 */
	private Object getRawValueType(String type, String value)
	{
		switch(type)
		{
		case "int": return Integer.parseInt(value);
		case "long": return Long.parseLong(value);
		case "byte": return Byte.parseByte(value);
		case "short": return Short.parseShort(value);
		// Only the first character is kept; an empty value throws StringIndexOutOfBoundsException.
		case "char": return value.charAt(0);
		// parseBoolean yields true only for "true" in any letter case, and false for any other
		// text.
		case "boolean": return Boolean.parseBoolean(value);
		case "float": return Float.parseFloat(value);
		case "double": return Double.parseDouble(value);
		case "String": return value;
	default: return void.class;	
	}
	}
}
