/*
 * Turns properties files into Spring property sources in two ways: from an EncodedResource, which
 * ResourcePropertySource reads in that resource's encoding, or from a disk path, read in the
 * platform default charset and named after that path. IO errors reach the caller.
 */
package cn.yj.tools.readconfig;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.env.PropertySource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.ResourcePropertySource;

/**
 * properties pesource factory
 */
final class PropertySourceFactory {
	public PropertySource<?> createPropertySource(EncodedResource resource) throws IOException {
		return new ResourcePropertySource(resource);
	}

	public PropertySource<?> createPropertySourceByFileSystem(String filePath) throws IOException {
		Properties properties = new Properties();
		// try-with-resources closes the reader even when load fails.
		try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)))) {
			properties.load(bufferedReader);
		}
		return new PropertiesPropertySource(filePath, properties);
	}
}
