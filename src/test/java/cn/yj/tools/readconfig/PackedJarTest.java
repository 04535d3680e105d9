/*
 * Builds a jar holding just the App class plus chosen resource files, runs App in a separate JVM
 * from another working directory, and checks the key=value lines it prints. jar writes the archive
 * and run builds the command and captures the output; each test calls jar first and then run. The
 * child's class path keeps the dependencies but drops test-classes, so the test resources are not
 * visible to the child.
 */
package cn.yj.tools.readconfig;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * jar包模式：应用类打包在 jar 中，在另一个工作目录下启动
 */
public class PackedJarTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * jar 中的应用入口：加载后按 key=value 输出参数中的配置
	 */
	public static class App {
		public static void main(String[] args) {
			// Loading happens before any lookup, with the class packed in the jar passed as the
			// anchor.
			PropertiesUtils.load(App.class);
			for (String key : args) {
				// Each key prints as key=value plus a newline, the exact form the assertions
				// search for.
				System.out.println(key + "=" + PropertiesUtils.getStringValue(key));
			}
		}
	}

	@Test
	public void packedFilesAreCopiedReadAndRemoved() throws Exception {
		File jarFolder = tmp.newFolder("app");
		File workFolder = tmp.newFolder("work");
		// The base file activates profile dev, which supplies app.port, while config.yml supplies
		// app.extra.
		jar(jarFolder, "application.yml", "spring:\n  profiles:\n    active: dev\napp:\n  name: inside\n",
				"application-dev.yml", "app:\n  port: 9090\n", "config.yml", "app:\n  extra: cfgyml\n");

		String output = run(jarFolder, workFolder, "app.name", "app.port", "app.extra");
		assertTrue(output, output.contains("app.name=inside\n"));
		assertTrue(output, output.contains("app.port=9090\n"));
		assertTrue(output, output.contains("app.extra=cfgyml\n"));
		assertFalse(new File(jarFolder, "dev").exists());
		assertFalse(new File(workFolder, "dev").exists());
	}

	@Test
	public void filesBesideTheJarComeFirst() throws Exception {
		// 路径含空格时 URL 中为 %20，需解码后才能找到 jar 旁的文件
		File jarFolder = tmp.newFolder("my app");
		new File(jarFolder, "config").mkdir();
		// The file beside the jar sets app.name=outside, competing with the packed
		// app.name=inside.
		Files.write(new File(jarFolder, "config/application.properties").toPath(), "app.name=outside\n".getBytes(StandardCharsets.UTF_8));
		jar(jarFolder, "application.properties", "app.name=inside\n", "config/config.properties", "app.extra=cfgprops\n");

		String output = run(jarFolder, tmp.newFolder("work"), "app.name", "app.extra");
		assertTrue(output, output.contains("app.name=outside\n"));
		assertTrue(output, output.contains("app.extra=cfgprops\n"));
	}

	/**
	 * 打包 App 类以及 name,content 成对给出的资源文件为 app.jar
	 */
	private static void jar(File folder, String... files) throws Exception {
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(folder, "app.jar")))) {
			// Binary path of the nested class, e.g.
			// cn/yj/tools/readconfig/PackedJarTest$App.class.
			String name = App.class.getName().replace('.', '/') + ".class";
			out.putNextEntry(new JarEntry(name));
			// Reads the compiled class bytes from disk, which needs test classes in a directory,
			// since File accepts only file: URIs.
			out.write(Files.readAllBytes(new File(App.class.getResource("/" + name).toURI()).toPath()));
			// files must come as name, content pairs, read two at a time.
			for (int i = 0; i < files.length; i += 2) {
				out.putNextEntry(new JarEntry(files[i]));
				out.write(files[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	/**
	 * 在 workFolder 下以新的 JVM 运行 jar 中的 App，类路径不含测试资源
	 */
	private static String run(File jarFolder, File workFolder, String... keys) throws Exception {
		StringBuilder classPath = new StringBuilder(new File(jarFolder, "app.jar").getAbsolutePath());
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			// Excluding test-classes keeps the test resource files off the child's class path.
			if (!entry.isEmpty() && !entry.contains("test-classes")) {
				classPath.append(File.pathSeparator).append(entry);
			}
		}
		// Four fixed slots hold java, -cp, the class path and the main class; the keys follow as
		// program arguments.
		String[] command = new String[keys.length + 4];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getAbsolutePath();
		command[1] = "-cp";
		command[2] = classPath.toString();
		command[3] = App.class.getName();
		System.arraycopy(keys, 0, command, 4, keys.length);
		// The parent of jarFolder is the temporary root, so the output stays outside both the jar
		// folder and the work folder.
		File output = new File(jarFolder.getParentFile(), "output.txt");
		// Stderr is merged so a failure trace appears in the assertion message; waitFor blocks
		// until the child exits.
		new ProcessBuilder(command).directory(workFolder).redirectErrorStream(true).redirectOutput(output).start().waitFor();
		return new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
	}
}
