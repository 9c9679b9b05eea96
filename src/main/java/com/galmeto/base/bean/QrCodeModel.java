package com.galmeto.base.bean;

/** The user's share QR code image. */
public class QrCodeModel {
    private String ercode_image;

    public String getErcode_image() { return ercode_image; }
}
