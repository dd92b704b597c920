/*
 * Process-wide key-value store backed by basic_config.properties in AppConfig.SDCARD_ROOT_DIR. The
 * single instance loads the file once, when the class initializes. get, set and remove then work
 * on the in-memory Properties, and changes reach disk only through save, which clear also calls.
 */
package com.zalrivio.lib.utils;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.DialogDelegate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
* 配置文件读取、写入
*/
public class PropertiesConfig implements DialogDelegate
{
    /**
     * Created eagerly, so the file is read on whichever thread first touches the class.
     */
    private static PropertiesConfig instance = new PropertiesConfig();

    private static final String CONFIG_FILE_NAME = "basic_config.properties";

    private Properties properties;

    public static PropertiesConfig getInstance()
    {
        return instance;
    }

    /** 构造器 */
    private PropertiesConfig()
    {
        try
        {
            // properties is created before the file is opened, so a missing or unreadable file
            // leaves an empty but usable map instead of null.
            properties = new Properties();
            File file = new File(AppConfig.SDCARD_ROOT_DIR + File.separator + CONFIG_FILE_NAME);
            try (FileInputStream in = new FileInputStream(file))
            {
                properties.load(in);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取字符串
     * 
     * @param k
     * @return 字符串信息
     */
    public String get(String k)
    {
        try
        {
            return properties.getProperty(k);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置字符串
     * 
     * @param k
     * @param v
     * @return PropertiesConfig
     */
    public PropertiesConfig set(String k, String v)
    {
        try
        {
            // Properties rejects a null key or value with NullPointerException; the exception is
            // printed and ignored, and the map stays unchanged.
            properties.setProperty(k, v);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Returns the shared instance so calls can chain, for example set(a, x).set(b, y).save().
        return instance;
    }

    /**
     * 移除元素
     * 
     * @param key
     * @return PropertiesConfig
     */
    public PropertiesConfig remove(String key)
    {
        try
        {
            properties.remove(key);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * 清除
     */
    public void clear()
    {
        properties.clear();
        save();
    }

    /**
     * 保存文件
     */
    public void save()
    {
        try
        {
            File file = new File(AppConfig.SDCARD_ROOT_DIR + File.separator + CONFIG_FILE_NAME);
            // With append set to false the file is truncated, so each save rewrites the whole
            // current map, including removals.
            try (FileOutputStream out = new FileOutputStream(file, false))
            {
                // An empty comment still writes a comment line and a timestamp line before the
                // entries.
                properties.store(out, "");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
