/*
 * Loads configuration once for the class with this test class as the anchor, then checks lookups
 * through the static PropertiesUtils getters: precedence between layered files, typed getters with
 * and without defaults, list and map parsing, and loading files named by the caller. The tests
 * share whatever the class-level load set up, and the last test loads extra files on top of it.
 */
package cn.yj.tools.readconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 开发目录模式：本类位于 target/test-classes，读取 src/test/resources 下的配置文件
 */
public class PropertiesUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void load() {
		// Runs once before all tests; every test reads what this call loaded.
		PropertiesUtils.load(PropertiesUtilsTest.class);
	}

	@Test
	public void developmentFolderLoadsConfigThenApplicationThenProfile() {
		// 后加载的文件优先：application-dev.yml > application.yml > config/config.properties
		assertEquals("dev", PropertiesUtils.getStringValue("app.source"));
		assertEquals("base", PropertiesUtils.getStringValue("app.name"));
		assertEquals("cfg", PropertiesUtils.getStringValue("app.extra"));
	}

	@Test
	public void typedValuesAndDefaults() {
		assertEquals(8081, PropertiesUtils.getIntValue("app.port"));
		assertEquals(8081, PropertiesUtils.getIntValue("app.port", 1));
		assertTrue(PropertiesUtils.getBooleanValue("app.debug"));
		assertTrue(PropertiesUtils.getBooleanValue("app.debug", false));
		assertEquals("base", PropertiesUtils.getStringValue("app.name", "x"));

		// Without a default a missing key gives null, 0 or false; with one, the default is used
		// only when the key is absent, as app.port keeps 8081 over 1.
		assertNull(PropertiesUtils.getStringValue("no.such.key"));
		assertEquals(0, PropertiesUtils.getIntValue("no.such.key"));
		assertFalse(PropertiesUtils.getBooleanValue("no.such.key"));
		assertEquals("x", PropertiesUtils.getStringValue("no.such.key", "x"));
		assertEquals(7, PropertiesUtils.getIntValue("no.such.key", 7));
		assertTrue(PropertiesUtils.getBooleanValue("no.such.key", true));
	}

	@Test
	public void listsAndMaps() {
		assertEquals(Arrays.asList("a", "b", "c"), PropertiesUtils.<String>getList("app.list"));
		// Elements compare equal to Integers, so numeric list items are not returned as strings.
		assertEquals(Arrays.asList(1, 2, 3), PropertiesUtils.<Integer>getList("app.nums"));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "tom");
		// Map values stay strings: age is "18", not 18.
		map.put("age", "18");
		assertEquals(map, PropertiesUtils.getMap("app.map"));
		assertNull(PropertiesUtils.getList("no.such.key"));
		assertNull(PropertiesUtils.getMap("no.such.key"));
		try {
			// app.bad must fail to parse, and the exact message text is asserted.
			PropertiesUtils.getMap("app.bad");
			fail();
		} catch (RuntimeException e) {
			assertEquals("解析数据出错,请按照格式配置,例如：{name:tom,age:18}", e.getMessage());
		}
	}

	@Test
	public void callerChosenFilesFromClassPathAndFileSystem() throws Exception {
		File yml = tmp.newFile("custom.yml");
		// The classpath: prefix reads from the class path, while a plain absolute path reads from
		// disk; both load in one call.
		Files.write(yml.toPath(), "custom:\n  fs: fromFileSystem\n".getBytes(StandardCharsets.UTF_8));
		// 空白路径跳过
		PropertiesUtils.load("classpath:custom.properties", yml.getAbsolutePath(), " ");
		assertEquals("fromClasspath", PropertiesUtils.getStringValue("custom.cp"));
		assertEquals("fromFileSystem", PropertiesUtils.getStringValue("custom.fs"));
	}
}
