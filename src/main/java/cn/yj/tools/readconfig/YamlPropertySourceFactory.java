/*
 * Parses a YAML resource into a Spring property source named after the resource's file name. When
 * the file holds several YAML documents, only the first is returned.
 */
package cn.yj.tools.readconfig;

import java.io.IOException;

import org.springframework.boot.env.YamlPropertySourceLoader;
import org.springframework.core.env.PropertySource;
import org.springframework.core.io.support.EncodedResource;

final class YamlPropertySourceFactory {

    public PropertySource<?> createPropertySource(EncodedResource resource) throws IOException {
        return new YamlPropertySourceLoader()
                .load(resource.getResource().getFilename(), resource.getResource())
                .get(0);
    }
}
