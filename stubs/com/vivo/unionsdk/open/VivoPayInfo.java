/* STAND-IN of the vivo union SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.vivo.unionsdk.open;

import java.util.Map;
import java.util.TreeMap;

/** A signed payment: its fields (cpOrderNumber, orderAmount in cents, extUid, ...) and signature. */
public class VivoPayInfo {
    private final Map<String, String> fields;
    private final String signature;

    public VivoPayInfo(Map<String, String> fields, String signature) {
        this.fields = new TreeMap<>(fields);
        this.signature = signature;
    }

    String get(String field) {
        return fields.get(field);
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + fields + " signature=" + signature;
    }
}
