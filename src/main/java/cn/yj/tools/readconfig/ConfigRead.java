/*
 * Builds one ordered list of Spring property sources from application and config files, then
 * answers key lookups from it. load records the anchor class, loadPath derives the base folder
 * PATH and whether the code runs from a jar, and loadSystemDefaultConfig picks the dev or jar
 * search; each file found passes through addProperties into LIST_SOURCE. Jar-internal files are
 * first copied under PATH plus "dev/" and read from there, and that folder is deleted after
 * loading. getObjectValue searches LIST_SOURCE newest first, so later files override earlier ones,
 * then falls back to the Environment given to setEnvironment. All state is static and shared by
 * every caller.
 */
package cn.yj.tools.readconfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.support.EncodedResource;

abstract class ConfigRead {
	private final static String FILE_ACTIVE_KEY = "spring.profiles.active";
	private final static String CONFIG_FOLDER = "config";
	private final static String TEMP_STORE = "dev/";
	private final static String FILE_ACTIVE_VALUE_DEV = "-dev";
	private final static String FILE_ACTIVE_VALUE_TEST = "-test";
	private final static String FILE_ACTIVE_VALUE_PROD = "-prod";

	private final static String SUFFIX_YML = ".yml";
	private final static String SUFFIX_PROPERTIES = ".properties";

	private final static String DEFAULT_YML = "application" + SUFFIX_YML;
	private final static String DEFAULT_YML_DEV = "application" + FILE_ACTIVE_VALUE_DEV + SUFFIX_YML;
	private final static String DEFAULT_YML_PROD = "application" + FILE_ACTIVE_VALUE_PROD + SUFFIX_YML;
	private final static String DEFAULT_YML_TEST = "application" + FILE_ACTIVE_VALUE_TEST + SUFFIX_YML;
	private final static String DEFAULT_YML_CUSTOM = "config" + SUFFIX_YML;

	private final static String DEFAULT_PROPERTIES = "application" + SUFFIX_PROPERTIES;
	private final static String DEFAULT_PROPERTIES_DEV = "application" + FILE_ACTIVE_VALUE_DEV + SUFFIX_PROPERTIES;
	private final static String DEFAULT_PROPERTIES_PROD = "application" + FILE_ACTIVE_VALUE_PROD + SUFFIX_PROPERTIES;
	private final static String DEFAULT_PROPERTIES_TEST = "application" + FILE_ACTIVE_VALUE_TEST + SUFFIX_PROPERTIES;
	private final static String DEFAULT_PROPERTIES_CUSTOM = "config" + SUFFIX_PROPERTIES;

	/**
	 * Candidate names scanned by loadActive; an entry is chosen when it contains the active
	 * profile text, so active "dev" picks application-dev.yml and none of the other entries.
	 */
	private static List<String> YML_LIST = new LinkedList<String>();
	private static List<String> PROPERTIES_LIST = new LinkedList<String>();

	private static String PATH;
	private static boolean IS_JAR;
	/**
	 * Set once an external config.yml or config.properties is found on disk, so loadJarConfigYml
	 * does not add the packed copy as well.
	 */
	private static boolean ALREADY_LOAD_CONFIG_YAML;

	private static PropertySourceFactory PROPERTIES_LOAD = new PropertySourceFactory();
	private static YamlPropertySourceFactory YML_LOAD = new YamlPropertySourceFactory();

	/**
	 * Keyed by bare file name; addProperties uses it to reject a second file with the same name,
	 * even one from another folder.
	 */
	private final static Map<String, PropertySource> PROPERTY_SOURCE_MAP = new HashMap<String, PropertySource>();
	// 资源文件集合
	private final static List<PropertySource> LIST_SOURCE = new LinkedList<PropertySource>();

	/**
	 * 加载入口类
	 */
	private static Class<?> loadedClass;
	/**
	 * 环境变量
	 */
	private static Environment environment;

	/**
	 * 添加环境变量
	 * 
	 * @param env
	 */
	static void setEnvironment(Environment env) {
		// Consulted by getObjectValue only after every loaded file lacks the key; until this is
		// set, lookups have no fallback.
		environment = env;
	}

	static {
		// 定义yml名称
		YML_LIST.add(DEFAULT_YML);
		YML_LIST.add(DEFAULT_YML_DEV);
		YML_LIST.add(DEFAULT_YML_TEST);
		YML_LIST.add(DEFAULT_YML_PROD);
		YML_LIST.add(DEFAULT_YML_CUSTOM);

		// 定义propertis名称
		PROPERTIES_LIST.add(DEFAULT_PROPERTIES);
		PROPERTIES_LIST.add(DEFAULT_PROPERTIES_DEV);
		PROPERTIES_LIST.add(DEFAULT_PROPERTIES_PROD);
		PROPERTIES_LIST.add(DEFAULT_PROPERTIES_TEST);
		PROPERTIES_LIST.add(DEFAULT_PROPERTIES_CUSTOM);

	}

	/**
	 * 删除文件夹下所有文件
	 * 
	 * @param urlPath
	 */
	private static void delUrlLocalFile(String urlPath) {
		// Deletes depth first: children are removed before their directory, because File.delete
		// does not remove a directory that still has entries.
		File file = new File(urlPath);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files.length > 0) {
				for (File tmpFile : files) {
					delUrlLocalFile(tmpFile.getAbsolutePath());
				}
			}
			if (file.exists())
				file.delete();
		} else {
			if (file.exists())
				file.delete();
		}
	}

	/**
	 * 加载资源文件默认配置
	 * 
	 * @param zClass
	 */
	public static void load(Class<?> zClass) {
		// Set before loading so that the getObjectValue calls made during loading see a non-null
		// class and do not start load again.
		loadedClass = zClass;
		loadPath(zClass);
		loadSystemDefaultConfig();
		// Removes the copies extracted by loadJarConfigInside and loadJarConfigYml; when the
		// folder does not exist, nothing is deleted.
		delUrlLocalFile(PATH.concat(TEMP_STORE));

	}

	/**
	 * 
	 * 开发环境进行加载配置文件 获取 spring.profiles.active配置 只能获取应用层配置文件参数
	 * 
	 */
	private static void devLoadEnv() {
		// Loads config.yml first, so in dev mode it is the oldest source and the application and
		// profile files override its keys.
		String config;
		String path;
		boolean isYml = false;
		// 加载config 文件夹下的 外部config文件
		loadConfigYml();

		// Takes the first of config/application.properties, application.properties,
		// config/application.yml and application.yml that exists on disk under PATH; properties
		// wins over yml and only one base file is loaded.
		config = CONFIG_FOLDER.concat("/").concat(DEFAULT_PROPERTIES);
		path = PATH.concat(config);
		if (!new File(path).exists()) {
			config = DEFAULT_PROPERTIES;
			path = PATH.concat(config);
			if (!new File(path).exists()) {
				isYml = true;
				config = CONFIG_FOLDER.concat("/").concat(DEFAULT_YML);
				path = PATH.concat(config);
				if (!new File(path).exists()) {
					config = DEFAULT_YML;
					path = PATH.concat(config);
					if (!new File(path).exists()) {
						return;
					}
				}
			}
		}

		// The file was located on disk under PATH but is read through the class path by its
		// relative name, which assumes PATH is a class path root.
		if (isYml) {
			loadYmlClassPathResource(config);
			Object objectValue = getObjectValue(FILE_ACTIVE_KEY);
			if (objectValue != null) {
				String active = String.valueOf(objectValue);
				// isInConfig makes the profile file come from the base file's folder; e.g. active
				// "dev" with config/application.yml loads config/application-dev.yml.
				loadActive(YML_LIST, active, config.contains(CONFIG_FOLDER), true, false);
			}

		} else {
			loadPropertiesClassPathResource(config);
			Object objectValue = getObjectValue(FILE_ACTIVE_KEY);
			if (objectValue != null) {
				String active = String.valueOf(objectValue);
				loadActive(PROPERTIES_LIST, active, config.contains(CONFIG_FOLDER), false, false);
			}
		}

		// Prints the name without the config/ prefix.
		System.out.println("加载资源文件:" + config.replace(CONFIG_FOLDER.concat("/"), ""));

	}

	/**
	 * 加载config.yml 文件
	 */
	private static void loadConfigYml() {
		// Takes the first of config/config.yml, config.yml, config/config.properties and
		// config.properties that exists under PATH; only if none exists does it fall back to the
		// copy in the jar or class path.
		String config = CONFIG_FOLDER.concat("/").concat(DEFAULT_YML_CUSTOM);
		String path = PATH.concat(config);
		boolean isYml = true;
		// 加载config 文件夹下的 config.yml 文件 外部config文件
		if (!new File(path).exists()) {
			config = DEFAULT_YML_CUSTOM;
			path = PATH.concat(config);
			if (!new File(path).exists()) {
				isYml = false;
				config = CONFIG_FOLDER.concat("/").concat(DEFAULT_PROPERTIES_CUSTOM);
				path = PATH.concat(config);
				if (!new File(path).exists()) {
					config = DEFAULT_PROPERTIES_CUSTOM;
					path = PATH.concat(config);
					if (!new File(path).exists()) {
						loadJarConfigYml();
						return;
					}
				}
			}
		}

		ALREADY_LOAD_CONFIG_YAML = true;

		if (isYml) {
			System.out.println("加载资源文件:" + config);
			loadYmlSystemPathResource(path);
		} else {
			System.out.println("加载资源文件:" + config);
			loadPropertiesSystemPathResource(path);
		}

	}

	/**
	 * 加载jar包解压后的文件 <br />
	 * 如果没有 返回false
	 * 
	 * @return
	 */
	private static boolean loadJarConfigInOut() {
		// Same search order as devLoadEnv, but in the folder holding the jar, with files read
		// straight from disk; returning false lets jarLoad fall back to the packed files.
		System.out.println("加载jar包外的 config 或者 同级目录 下的配置文件");
		boolean isYml = false;
		// 加载config 文件夹下的 外部config文件 获取spring.profiles.active
		String config = CONFIG_FOLDER.concat("/").concat(DEFAULT_PROPERTIES);
		String path = PATH.concat(config);
		if (!new File(path).exists()) {
			config = DEFAULT_PROPERTIES;
			path = PATH.concat(config);
			if (!new File(path).exists()) {
				isYml = true;
				config = CONFIG_FOLDER.concat("/").concat(DEFAULT_YML);
				path = PATH.concat(config);
				if (!new File(path).exists()) {
					config = DEFAULT_YML;
					path = PATH.concat(config);
					if (!new File(path).exists()) {
						return false;
					}
				}
			}
		}

		if (isYml) {
			System.out.println("加载资源文件：" + config);
			loadYmlSystemPathResource(PATH.concat(config));

			Object objectValue = getObjectValue(FILE_ACTIVE_KEY);
			if (objectValue != null) {
				String active = String.valueOf(objectValue);
				loadActive(YML_LIST, active, config.contains(CONFIG_FOLDER), true, true);
			}

		} else {
			System.out.println("加载资源文件：" + config);
			loadPropertiesSystemPathResource(PATH.concat(config));

			Object objectValue = getObjectValue(FILE_ACTIVE_KEY);
			if (objectValue != null) {
				String active = String.valueOf(objectValue);
				loadActive(PROPERTIES_LIST, active, config.contains(CONFIG_FOLDER), false, true);
			}
		}

		return true;
	}

	/**
	 * jar包模式加载
	 */
	private static void jarLoad() {
		// External files take precedence over packed ones as a whole: packed application files are
		// read only when no external base file exists. config.yml is loaded last, so in jar mode
		// its keys override the application files.
		if (!loadJarConfigInOut()) {
			loadJarConfigInside();
		}
		loadConfigYml();

	}

	/**
	 * 获取jar包内的 资源文件 application.properties 以及 任何 active文件
	 * <p>
	 * 获取 包内的配置文件 并按顺序加载
	 * </p>
	 */
	private static void loadJarConfigInside() {
		System.out.println("加载jar包内的资源文件");
		boolean isYml = false;
		// 加载优先配置文件
		String config = CONFIG_FOLDER.concat("/").concat(DEFAULT_PROPERTIES);

		// Tries the four names in the same order as on disk, now as class path resources; the
		// first non-null stream wins and copyFile consumes and closes it.
		ClassLoader classLoader = ConfigRead.class.getClassLoader();
		InputStream stream = classLoader.getResourceAsStream(config);
		if (stream == null) {
			config = DEFAULT_PROPERTIES;
			stream = classLoader.getResourceAsStream(config);
			if (stream == null) {
				isYml = true;
				config = CONFIG_FOLDER.concat("/").concat(DEFAULT_YML);
				stream = classLoader.getResourceAsStream(config);
				if (stream == null) {
					config = DEFAULT_YML;
					stream = classLoader.getResourceAsStream(config);
					if (stream == null) {
						return;
					}
				}
			}
		}

		// 获取到资源文件 并缓存
		copyFile(config, stream);

		// 存储路径
		String basePath = PATH.concat(TEMP_STORE);
		// 加载默认配置
		System.out.println("加载资源文件：" + config);
		// The base file is read from its extracted copy under PATH plus "dev/".
		if (isYml) {
			loadYmlSystemPathResource(basePath.concat(config));

			Object objectValue = getObjectValue(FILE_ACTIVE_KEY);

			if (objectValue != null) {
				String active = String.valueOf(objectValue);
				// The profile name is built directly, e.g. active "test" gives
				// application-test.yml, or config/application-test.yml when the base file came
				// from config/; without such a resource nothing is copied and the loader below
				// skips the missing file.
				if (config.contains(CONFIG_FOLDER)) {
					config = CONFIG_FOLDER.concat("/").concat("application-").concat(active).concat(SUFFIX_YML);
				} else {
					config = "application-".concat(active).concat(SUFFIX_YML);
				}

				stream = classLoader.getResourceAsStream(config);
				if (stream != null) {
					System.out.println("加载资源文件：" + config);
					copyFile(config, stream);
				}

				loadYmlSystemPathResource(basePath.concat(config));

			}

		} else {
			loadPropertiesSystemPathResource(basePath.concat(config));
			Object objectValue = getObjectValue(FILE_ACTIVE_KEY);

			if (objectValue != null) {
				String active = String.valueOf(objectValue);
				// Same naming rule as the YAML branch, with the .properties suffix.
				if (config.contains(CONFIG_FOLDER)) {
					config = CONFIG_FOLDER.concat("/").concat("application-").concat(active).concat(SUFFIX_PROPERTIES);
				} else {
					config = "application-".concat(active).concat(SUFFIX_PROPERTIES);
				}

				stream = classLoader.getResourceAsStream(config);
				if (stream != null) {
					System.out.println("加载资源文件：" + config);
					copyFile(config, stream);
				}

				loadPropertiesSystemPathResource(basePath.concat(config));

			}

		}

	}

	/**
	 * 获取jar包内的 config.yml 或 config.properties 文件
	 * <p>
	 * 已加载过外部config文件时不再加载
	 * </p>
	 */
	private static void loadJarConfigYml() {
		// Skips when loadConfigYml already loaded an external config file.
		if (ALREADY_LOAD_CONFIG_YAML) {
			return;
		}

		boolean isYml = true;

		// Extracted copies land under this folder, mirroring their resource paths.
		String basePath = PATH.concat(TEMP_STORE);

		ClassLoader classLoader = ConfigRead.class.getClassLoader();
		String config = CONFIG_FOLDER.concat("/").concat(DEFAULT_YML_CUSTOM);
		InputStream stream = classLoader.getResourceAsStream(config);
		if (stream == null) {
			config = DEFAULT_YML_CUSTOM;
			stream = classLoader.getResourceAsStream(config);
			if (stream == null) {
				isYml = false;
				config = CONFIG_FOLDER.concat("/").concat(DEFAULT_PROPERTIES_CUSTOM);
				stream = classLoader.getResourceAsStream(config);
				if (stream == null) {
					config = DEFAULT_PROPERTIES_CUSTOM;
					stream = classLoader.getResourceAsStream(config);
					if (stream == null) {
						return;
					}
				}
			}
		}

		// 获取到资源文件 并缓存
		copyFile(config, stream);

		// 加载文件
		if (isYml) {
			System.out.println("加载资源文件：" + config);
			loadYmlSystemPathResource(basePath.concat(config));
		} else {
			System.out.println("加载资源文件：" + config);
			loadPropertiesSystemPathResource(basePath.concat(config));
		}

	}

	/**
	 * 加载系统默认文件
	 */
	private static void loadSystemDefaultConfig() {
		// IS_JAR must already have been set by loadPath.
		if (IS_JAR) {
			// jar包模式加载
			jarLoad();
		} else {
			// 开发环境进行加载配置文件 获取 spring.profiles.active配置 只能获取应用层配置文件参数
			devLoadEnv();
		}

	}

	/**
	 * 复制 stream 到临时目录下的 config
	 * 
	 * @param config
	 * @param stream
	 */
	private static void copyFile(String config, InputStream stream) {
		// Creates the target folder first, "dev/" or "dev/" plus "/config" under PATH, so a name
		// like config/config.yml can be written. Both streams are closed in finally, and copy
		// errors are printed rather than thrown, so callers continue with whatever file is on
		// disk.
		String tempPath = TEMP_STORE;
		if (config.contains(CONFIG_FOLDER)) {
			tempPath = TEMP_STORE.concat("/").concat(CONFIG_FOLDER);
		}
		File fileTemp = new File(PATH.concat(tempPath));
		if (!fileTemp.exists()) {
			fileTemp.mkdirs();
		}

		File file = new File(PATH.concat(TEMP_STORE).concat("/").concat(config));
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			byte[] buf = new byte[1024];
			int bytesRead;
			while (((bytesRead = stream.read(buf)) != -1)) {
				fileOutputStream.write(buf, 0, bytesRead);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 加载带有active 的 资源文件
	 * 
	 * @param list
	 * @param active
	 * @param isInConfig
	 * @param isYml
	 * @param isJar
	 */
	private static void loadActive(List<String> list, String active, boolean isInConfig, boolean isYml, boolean isJar) {
		// Every list entry whose name contains the active text is loaded; e.g. PROPERTIES_LIST
		// with active "prod" matches only application-prod.properties.
		list.forEach(name -> {
			if (name.contains(active)) {
				String fileName = name;
				if (isInConfig) {
					fileName = CONFIG_FOLDER.concat("/").concat(name);
				}
				// In jar mode the file is read from disk next to the jar, otherwise through the
				// class path.
				if (IS_JAR) {
					fileName = PATH.concat(fileName);
					if (isYml) {
						loadYmlSystemPathResource(fileName);
					} else {
						loadPropertiesSystemPathResource(fileName);
					}
				} else {
					if (isYml) {
						loadYmlClassPathResource(fileName);
					} else {
						loadPropertiesClassPathResource(fileName);
					}
				}

				// Prints the path relative to PATH.
				System.out.println("加载资源文件：" + fileName.replace(PATH, ""));
				return;
			}
		});
	}

	/**
	 * check config is exists
	 * 
	 * @param config  path
	 * @param current path
	 */
	private boolean checkConfigExist(String config, String current) {
		if (!new File(config).exists() && !new File(config).exists()) {
			return false;
		}
		return true;
	}

	/**
	 * @param fileName
	 * @param propertySource
	 */
	private static void addProperties(String fileName, PropertySource<?> propertySource) {
		// The full path is kept only for the message; the key is the part after the last '/', e.g.
		// "/opt/app/config/application.yml" becomes "application.yml".
		String pathTemp = fileName;
		if (fileName.lastIndexOf("/") >= 0) {
			fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
		}

		// The first file loaded under each name wins: a later file with the same bare name is
		// skipped and never reaches LIST_SOURCE.
		if (PROPERTY_SOURCE_MAP.containsKey(fileName)) {
			System.out.println("存在相同的文件名 [" + fileName + "],该文件将不加载：" + pathTemp);
			return;
		}
		PROPERTY_SOURCE_MAP.put(fileName, propertySource);
		// Appending keeps load order, which getObjectValue relies on to let later files override
		// earlier ones.
		LIST_SOURCE.add(propertySource);
	}

	/**
	 * 加载类路径下或者jar中的yml文件
	 * 
	 * @param fileName
	 */
	private static void loadYmlClassPathResource(String fileName) {
		// Read from the class path as UTF-8; fileName also supplies the bare-name key for
		// addProperties.
		loadYmlSource(fileName, new EncodedResource(new ClassPathResource(fileName), "UTF-8"));
	}

	/**
	 * 加载
	 * 
	 * @param fileName
	 * @param resource
	 */
	private static void loadYmlSource(String fileName, EncodedResource resource) {
		try {
			// IO failures are printed and the file is left out, so loading continues with the
			// other files.
			PropertySource<?> propertySource = YML_LOAD.createPropertySource(resource);
			addProperties(fileName, propertySource);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载文件
	 * 
	 * @param fileName
	 */
	private static void loadYmlSystemPathResource(String fileName) {
		// A missing file is skipped silently, which callers rely on when an optional profile or
		// extracted copy is absent.
		if (!new File(fileName).exists()) {
			return;
		}
		loadYmlSource(fileName, new EncodedResource(new FileSystemResource(fileName), "UTF-8"));
	}

	/**
	 * 加载类路径下 或者 jar中的 properties文件
	 * 
	 * @param fileName
	 */
	private static void loadPropertiesClassPathResource(String fileName) {

		try {
			addProperties(fileName, PROPERTIES_LOAD.createPropertySource(new EncodedResource(new ClassPathResource(fileName), "UTF-8")));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载系统全路径 properties文件
	 * 
	 * @param fileName
	 */
	private static void loadPropertiesSystemPathResource(String fileName) {

		try {
			if (!new File(fileName).exists()) {
				return;
			}
			// Read through createPropertySourceByFileSystem rather than an EncodedResource.
			addProperties(fileName, PROPERTIES_LOAD.createPropertySourceByFileSystem(fileName));
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 加载用户自定义系统资源文件
	 * 
	 * @param path
	 */
	private static void loadCustomSystemPathResource(String path) {
		// The type is picked by the ".properties" substring; any other path, including one with no
		// suffix, is read as YAML.
		if (path.contains(SUFFIX_PROPERTIES)) {
			loadPropertiesSystemPathResource(path);
		} else {
			loadYmlSystemPathResource(path);
		}
	}

	/**
	 * 加载用户自定义类路径或jar内资源文件
	 * 
	 * @param path
	 */
	private static void loadCustomClassPathResource(String path) {
		if (path.contains(SUFFIX_PROPERTIES)) {
			// 是否存在 本地config配置文件
			if (IS_JAR && new File(PATH.concat(path)).exists()) {
				loadPropertiesSystemPathResource(PATH.concat(path));
			} else {
				loadPropertiesClassPathResource(path);
			}
		} else {
			// 是否存在 本地config配置文件
			if (IS_JAR && new File(PATH.concat(path)).exists()) {
				loadYmlSystemPathResource(PATH.concat(path));
			} else {
				loadYmlClassPathResource(path);
			}
		}
	}

	/**
	 * 加载自定义配置文件
	 * 
	 * @param path 文件路径
	 */
	public static void loadCustomConfig(String path) {
		// Null or empty paths are ignored.
		if (path == null || path.length() == 0 || "".equals(path)) {
			return;
		}

		// Only a prefix at position 0 counts; e.g. "classpath:my.yml" loads class path resource
		// "my.yml".
		if (path.indexOf("classpath:") == 0) {
			loadCustomClassPathResource(path.replace("classpath:", ""));
		} else {
			loadCustomSystemPathResource(path);
		}
	}

	/**
	 * if the file in config floder,please use the method to add path ,otherwise no
	 * change
	 * 
	 * @param fileName
	 * @return
	 */
	private static String getFileSystemPath(String fileName) {
		// Outside jar mode the name is returned unchanged; in jar mode it tries PATH/config/name,
		// then PATH/name, and returns the bare name when neither exists.
		if (IS_JAR) {
			String path = PATH.concat("/").concat(CONFIG_FOLDER).concat("/").concat(fileName);
			if (!new File(path).exists()) {
				path = PATH.concat("/").concat(fileName);
				if (!new File(path).exists()) {
					return fileName;
				} else {
					return path;
				}
			} else {
				return path;
			}
		}
		return fileName;
	}

	/**
	 * load PATH
	 * 
	 * @param zClass
	 */
	private static void loadPath(Class<?> zClass) {
		System.out.println();
		// URL 中的空格、中文为 %XX 编码，解码后才是文件路径
		PATH = URI.create(zClass.getProtectionDomain().getCodeSource().getLocation().getPath().replace("file:", "")).getPath();
		// On Windows the decoded path starts with a slash before the drive letter, e.g.
		// "/C:/app/classes/" becomes "C:/app/classes/".
		if (System.getProperty("os.name").contains("dows")) {
			PATH = PATH.substring(1);
		}
		// For a jar the path is cut to its folder: "/opt/app/demo.jar" drops everything from the
		// last '.' to give "/opt/app/demo", then keeps up to the last '/', giving "/opt/app/".
		if (PATH.contains(".jar")) {
			IS_JAR = true;
			PATH = PATH.substring(0, PATH.lastIndexOf("."));
			PATH = PATH.substring(0, PATH.lastIndexOf("/") + 1);
		}

		System.out.println("isJar:" + IS_JAR);
		System.out.println("系统路径：" + PATH);
	}

	/**
	 * 按加载顺序倒序查找配置值，找不到时从环境变量中获取
	 * 
	 * @param key
	 * @return
	 */
	public static Object getObjectValue(String key) {

		// Lazy start: a lookup before any load uses this class's own location as the anchor.
		if (loadedClass == null) {
			load(ConfigRead.class);
		}

		Object value = null;
		int i = LIST_SOURCE.size() - 1;
		// E.g. with LIST_SOURCE [application.properties, application-dev.properties] and a key in
		// both, index 1 is checked first, so the dev value is returned.
		for (; i >= 0; i--) {
			PropertySource<?> propertySource = LIST_SOURCE.get(i);
			value = propertySource.getProperty(key);
			if (value != null) {
				break;
			}
		}

		// The Environment is used only when no file has the key, so file values override it.
		if (value == null && environment != null) {
			value = environment.getProperty(key);
		}

		return value;
	}

}
