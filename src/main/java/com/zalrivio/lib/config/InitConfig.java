package com.zalrivio.lib.config;

/** The environment file of the config tool / server_config.data: which pay server mode to use. */
public class InitConfig {
    public int dskypf = -1;
}
