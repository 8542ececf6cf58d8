/*
 * Wraps one optional result object. getData and getParsedData both return it, and the no-argument
 * constructor leaves it null.
 */
package com.vivo.unionsdk.net;

/**
 * What a parser makes of a server answer. Parsers either subclass it or carry their result as
 * its data.
 */
public class ParsedEntity {
    private Object data;

    public ParsedEntity() {
    }

    public ParsedEntity(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public Object getParsedData() {
        return data;
    }
}
