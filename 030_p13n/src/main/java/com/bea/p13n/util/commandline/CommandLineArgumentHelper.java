/*
 * Static helpers for command-line tools. mapArguments turns the argument strings into a map keyed
 * by CommandLineArgument, and usage prints the matching help text from the same collection. The
 * other methods get credentials, either by prompting the user or from a properties file. The map
 * is keyed by the very argument objects passed in, so callers look values up with those same
 * instances.
 */
package com.bea.p13n.util.commandline;

import java.io.BufferedReader;
import java.io.Console;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import weblogic.security.UsernameAndPassword;

/**
 * Reads the arguments of command-line programs.
 */
public class CommandLineArgumentHelper {

    private CommandLineArgumentHelper() {
    }

    /**
     * Maps the given arguments to their values: an argument that takes a value maps to
     * the value after it, one that takes none to "true"; arguments not given are absent.
     * @param args the command line
     * @param arguments the {@link CommandLineArgument}s the program knows
     * @return Map from CommandLineArgument to String
     * @throws IllegalArgumentException for an unknown argument, a missing value or a missing
     *         required argument
     */
    public static Map mapArguments(String[] args, Collection arguments) {
        // Keyed by instance, since CommandLineArgument defines no equality of its own.
        Map<CommandLineArgument, String> values = new HashMap<CommandLineArgument, String>();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            CommandLineArgument found = null;
            if (a.startsWith("-")) {
                for (Iterator it = arguments.iterator(); it.hasNext();) {
                    CommandLineArgument c = (CommandLineArgument) it.next();
                    // Names match ignoring case, and the loop does not stop at a hit. If two
                    // descriptions share a name, the last one in iteration order is chosen.
                    if (c.getName().equalsIgnoreCase(a.substring(1))) {
                        found = c;
                    }
                }
            }
            // A word without a leading '-' also lands here, so a stray word after a flag that
            // takes no value is rejected as unknown.
            if (found == null) {
                throw new IllegalArgumentException("Unknown argument: " + a);
            }
            if (found.takesValue()) {
                if (i + 1 >= args.length) {
                    throw new IllegalArgumentException("Argument " + a + " needs a value");
                }
                // The pre-increment consumes the value so the loop skips it: for {"-user","bob"}
                // the map gets user mapped to "bob" and i ends at 1. The value is taken as is,
                // even if it starts with '-'. A repeated argument overwrites its earlier value.
                values.put(found, args[++i]);
            } else {
                values.put(found, "true");
            }
        }
        // Checked only after the whole line has been read, so required arguments may appear in any
        // order.
        for (Iterator it = arguments.iterator(); it.hasNext();) {
            CommandLineArgument c = (CommandLineArgument) it.next();
            if (c.isRequired() && !values.containsKey(c)) {
                throw new IllegalArgumentException("Argument -" + c.getName() + " is required");
            }
        }
        return values;
    }

    /**
     * Returns the usage text of a program: its class and its arguments with their
     * descriptions and defaults.
     */
    public static String usage(Class program, Collection arguments) {
        StringBuilder sb = new StringBuilder("Usage: java ").append(program.getName());
        for (Iterator it = arguments.iterator(); it.hasNext();) {
            CommandLineArgument c = (CommandLineArgument) it.next();
            // Optional arguments are bracketed: a required, value-taking "user" followed by an
            // optional flag "v" gives " -user <user> [-v]".
            sb.append(c.isRequired() ? " " : " [").append('-').append(c.getName());
            if (c.takesValue()) {
                sb.append(" <").append(c.getName()).append('>');
            }
            sb.append(c.isRequired() ? "" : "]");
        }
        sb.append('\n');
        // The second pass writes one description line per argument, in the collection's iteration
        // order.
        for (Iterator it = arguments.iterator(); it.hasNext();) {
            CommandLineArgument c = (CommandLineArgument) it.next();
            sb.append("  -").append(c.getName()).append(": ")
              .append(c.getDescription() == null ? "" : c.getDescription());
            if (c.getDefaultValue() != null) {
                sb.append(" (default: ").append(c.getDefaultValue()).append(')');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Prompts on the console and reads a line without showing it (shown when the program
     * has no console).
     */
    public static String getNoEchoTextFromCmdline(String prompt) throws IOException {
        Console console = System.console();
        if (console != null) {
            // readPassword turns echo off. The prompt is passed as the argument to "%s", so any
            // '%' in it prints literally instead of being read as a format directive. A null
            // result means end of input.
            char[] text = console.readPassword("%s", prompt);
            return text == null ? null : new String(text);
        }
        // Without a console, for example when input is redirected, the typed text is echoed.
        // Flushing makes the prompt appear before the read blocks.
        System.out.print(prompt);
        System.out.flush();
        // readLine returns null at end of stream.
        return new BufferedReader(new InputStreamReader(System.in)).readLine();
    }

    /**
     * Reads the user name and password of the administrator from a user configuration file:
     * a properties file with the entries <code>username</code> and <code>password</code>. The
     * key file names where the file's protection key is kept; this store keeps none, so it is
     * not read.
     * @param configFile the user configuration file, or null
     * @param keyFile the key file, or null
     * @return UsernameAndPassword, or null without a configuration file
     * @throws IOException if the file cannot be read or lacks an entry
     */
    public static UsernameAndPassword getUandPFromConfigFile(String configFile, String keyFile) throws IOException {
        if (configFile == null) {
            return null;
        }
        Properties p = new Properties();
        // A missing file throws FileNotFoundException, which is an IOException, from here.
        InputStream in = new FileInputStream(configFile);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        String user = p.getProperty("username");
        String password = p.getProperty("password");
        // An entry that is present but empty passes this check; only absent entries fail.
        if (user == null || password == null) {
            throw new IOException(configFile + " needs the entries username and password");
        }
        // The password is passed as a char array, the form the UsernameAndPassword constructor
        // takes here.
        return new UsernameAndPassword(user, password.toCharArray());
    }
}
