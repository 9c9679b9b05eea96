package com.tortenex.deviceunique.interfaces;

/**
 * Receives the device id once it is known.
 */
public interface IgetUUIDListener {
    void a(String uuid);
}
