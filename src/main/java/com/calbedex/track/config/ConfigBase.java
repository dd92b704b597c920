package com.calbedex.track.config;

/** Base of the configurations read from config.data. */
public class ConfigBase {
}
