/*
 * Drives the plugin end to end through the stub server: each test feeds a script of lines on
 * standard input, captures standard output and checks chosen output lines and the files left in
 * the plugin's data folder. A line starting with join registers a player with a group and an
 * optional permission. Any other line is a command, typed by that player when the first word names
 * a joined player and by the console otherwise.
 */
package ru.cyvovia.pl;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.Test;

public class GranterListenerTest{

	private File storage = new File("plugins/GranterListener/storage.yml");
	private File config = new File(storage.getParent(), "config.yml");

	/**
	 * Deletes both files first so each run starts from the bundled config with no stored grants;
	 * the asserted output indexes rely on the order in which messages are printed.
	 */
	private String[] run(String lines) throws Exception{
		storage.delete();
		config.delete();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Bukkit.main(null);
		return out.toString("UTF-8").split("\n");
	}

	@Test
	public void loads() throws Exception{
		run("");
		assertEquals(new File("src/main/resources/config.yml").length(), config.length());
		assertTrue(storage.exists());
	}

	@Test
	public void helpAndRefusals() throws Exception{
		String[] out = run("grant\njoin Bob vip\nBob grant\njoin Ann vip granter.use\ngrant Ann\ngrant Ann vip x\ngrant Zed vip\nAnn grant Ann vip");
		assertTrue(out[1].contains("/grant ["));
		assertTrue(out[2].contains("§cнед"));
		assertTrue(out[4].contains("§cимя"));
		assertTrue(out[5].contains("§cне "));
		assertTrue(out[6].contains("§cсам"));
	}

	@Test
	public void playerGrantRules() throws Exception{
		String[] out = run("join Mo.d moder granter.use\njoin Eve vip\njoin Bob default\njoin Dan premium\njoin Adm admin granter.use\n"
				+ "Adm grant Bob premium\nMo.d grant Dan vip\nMo.d grant Eve vip\nMo.d grant Bob vip\nMo.d grant Bob premium\nMo.d grant Eve premium\nAdm grant Bob vip");
		assertTrue(out[0].contains("§cвыдат"));
		assertTrue(out[1].contains("учше"));
		assertTrue(out[2].contains("эту §c"));
		assertEquals("say Mo.d gave Bob vip", out[4]);
		assertTrue(out[5].endsWith("ещё 1"));
		assertTrue(out[9].contains("§cвыдав"));
		assertEquals("[mo d: {vip: 1, premium: 1}]", Files.readAllLines(storage.toPath()).toString());
	}

	@Test
	public void consoleGrantsAsTyped() throws Exception{
		assertEquals("pex user Bob group set VIP", run("join Bob premium\ngrant Bob VIP")[0]);
		// A console grant goes straight to the dispatched command without being recorded, so the
		// storage file has no content.
		assertEquals(0, storage.length());
	}
}
