package com.tortenex.deviceunique.interfaces;

/**
 * Receives the device id once it is known.
 */
public interface IgetUUIDListener {
    void onUUID(String uuid);
}
