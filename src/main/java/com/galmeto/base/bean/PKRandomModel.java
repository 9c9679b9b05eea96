package com.galmeto.base.bean;

/**
 * The answer to a random PK request (no field is read yet).
 */
public class PKRandomModel {
}
