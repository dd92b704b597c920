package com.pubsky.android;

/**
 * Stand-in for the PubSky SDK (not served by any registry; not the real library): IdsLingdo names
 * only its callback type, as the parameter of a deprecated method whose body is empty.
 */
public class PubSky {

    public interface IxlavikCallback {
    }
}
