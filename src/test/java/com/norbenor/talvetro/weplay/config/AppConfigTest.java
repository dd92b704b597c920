package com.norbenor.talvetro.weplay.config;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** The one setting weplay.server and the server addresses. */
public class AppConfigTest {

    @After
    public void tearDown() {
        System.clearProperty("weplay.server");
    }

    @Test
    public void theSettingTakesHostAsFirstSegmentAndDropsThePort() {
        System.setProperty("weplay.server", "http://127.0.0.1:4000");

        assertEquals("http://127.0.0.1:4000/h.example/a/b?x=1", AppConfig.server("https://h.example:8443/a/b?x=1"));
    }

    @Test
    public void withoutTheSettingAddressesStayAsWritten() {
        assertEquals("https://h.example:8443/a?x=1", AppConfig.server("https://h.example:8443/a?x=1"));
    }
}
