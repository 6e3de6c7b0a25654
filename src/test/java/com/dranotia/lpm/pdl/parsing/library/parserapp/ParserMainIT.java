/*
 * Runs the built jar in a separate JVM and checks the version it reports for -v and inside the
 * output of -f; javaJar builds the command and returns standard output after requiring exit code
 * zero.
 */
package com.dranotia.lpm.pdl.parsing.library.parserapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranotia.lpm.pdl.parsing.library.parser.Jobs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * Runs the packaged jar as its users do, since the version comes from the jar's manifest.
 */
class ParserMainIT {

	/**
	 * The jar path comes from the jar system property, and the java binary comes from the running
	 * JVM.
	 */
	private static String javaJar(String... args) throws IOException, InterruptedException {
		Path java = Paths.get(System.getProperty("java.home"), "bin", "java");
		String[] command = new String[args.length + 3];
		command[0] = java.toString();
		command[1] = "-jar";
		command[2] = System.getProperty("jar");
		System.arraycopy(args, 0, command, 3, args.length);
		Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Reading the output to the end before waiting keeps a full pipe from stalling the child.
		String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, process.waitFor());
		return printed;
	}

	@Test
	void versionIsTheJarsVersion() throws IOException, InterruptedException {
		assertEquals("1.0.0-SNAPSHOT", javaJar("-v").trim());
		String job = Jobs.write(Jobs.linuxPostScript("", "")).toString();
		assertTrue(javaJar("-f", job).contains("\"parserVersion\" : \"1.0.0-SNAPSHOT\""));
	}
}
