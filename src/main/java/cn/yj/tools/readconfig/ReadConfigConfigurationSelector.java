/*
 * Hooks into Spring's import selection so that, when the importing class carries EnableReadConfig,
 * ConfigRead receives the current environment and loads from the class named in the annotation's
 * classLoader attribute. Nothing is ever imported, because the returned array is always empty.
 */
package cn.yj.tools.readconfig;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.env.Environment;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.util.MultiValueMap;

public class ReadConfigConfigurationSelector implements ImportSelector, EnvironmentAware {
    /**
     * Filled in by Spring through setEnvironment before selectImports runs. It stays null until
     * then.
     */
    private Environment environment;

    @Override
    public String[] selectImports(AnnotationMetadata annotationMetadata) {
        Set<String> annotationTypes = annotationMetadata.getAnnotationTypes();
        Iterator<String> iterator = annotationTypes.iterator();
        while (iterator.hasNext()) {
            String type = iterator.next();
            if (type.equals(EnableReadConfig.class.getName())) {
                MultiValueMap<String, Object> allAnnotationAttributes = annotationMetadata.getAllAnnotationAttributes(EnableReadConfig.class.getName());
                List<Object> classLoaderValues = allAnnotationAttributes.get("classLoader");
                // The environment has to be handed to ConfigRead before load is called. Only the
                // first classLoader value is used.
                ConfigRead.setEnvironment(environment);
                ConfigRead.load((Class<?>) classLoaderValues.get(0));
            }
        }
        //不执行后续
        return new String[]{};
    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }
}
