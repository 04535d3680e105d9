/*
 * Starts a non-web Spring context from a configuration class carrying @EnableReadConfig, then
 * checks that PropertiesUtils returns a value from the config files and, for a key given only as a
 * command-line argument, the value from the Spring Environment.
 */
package cn.yj.tools.readconfig;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Configuration;

/**
 * spring 应用：启动时通过 @EnableReadConfig 加载配置，配置文件中没有的值从 Environment 获取
 */
public class EnableReadConfigTest {

	@Configuration
	@EnableReadConfig(classLoader = EnableReadConfigTest.class)
	static class App {
	}

	@Test
	public void contextStartLoadsFilesAndFallsBackToEnvironment() {
		SpringApplication application = new SpringApplication(App.class);
		application.setWebApplicationType(WebApplicationType.NONE);
		// try-with-resources closes the context after the checks; only.arg is passed solely on the
		// command line, so "cli" can only come from the Environment.
		try (ConfigurableApplicationContext context = application.run("--only.arg=cli")) {
			assertEquals("cfg", PropertiesUtils.getStringValue("app.extra"));
			assertEquals("cli", PropertiesUtils.getStringValue("only.arg"));
		}
	}
}
