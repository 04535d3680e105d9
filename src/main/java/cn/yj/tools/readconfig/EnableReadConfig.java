/*
 * Put on a type to have Spring import ReadConfigConfigurationSelector at runtime; the classLoader
 * element has no default, so each use must name a class.
 */
package cn.yj.tools.readconfig;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 开启yml和properties文件的读取功能
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import({ ReadConfigConfigurationSelector.class })
public @interface EnableReadConfig {
	Class<?> classLoader();
}
