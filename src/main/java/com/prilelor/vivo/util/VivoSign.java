/*
 * Builds the signed pay request for the vivo SDK. The order's and role's values go into a
 * key-sorted map, which is turned into one text and signed with Config.APP_KEY, so Config must be
 * filled first. The same map and the signature together form the VivoPayInfo.
 */
package com.prilelor.vivo.util;

import com.vivo.unionsdk.open.VivoPayInfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class VivoSign {
    /**
     * The pay info of an order for the vivo account openId, signed with Config.APP_KEY: an
     * HMAC-SHA256 (hex) over its fields as key=value, sorted by key and joined by '&'.
     */
    public static VivoPayInfo createPayInfo(String openId, OrderBean orderBean) {
        RoleInfoBean role = orderBean.getRoleInfoBean();
        // A TreeMap orders keys by String.compareTo whatever the put order below. The text
        // therefore runs appId, balance, cpOrderNumber, extInfo, extUid, level, notifyUrl,
        // orderAmount, party, productDesc, productName, roleId, roleName, serverName, vip.
        SortedMap<String, String> fields = new TreeMap<>();
        fields.put("appId", Config.APP_ID);
        fields.put("cpOrderNumber", orderBean.getCpOrderNumber());
        fields.put("orderAmount", orderBean.getOrderAmount());
        fields.put("productName", orderBean.getProductName());
        fields.put("productDesc", orderBean.getProductDesc());
        fields.put("extInfo", orderBean.getExtInfo());
        fields.put("notifyUrl", orderBean.getNotifyUrl());
        fields.put("extUid", openId);
        fields.put("balance", role.getBalance());
        fields.put("vip", role.getVip());
        fields.put("level", role.getLevel());
        fields.put("party", role.getParty());
        fields.put("roleId", role.getRoleId());
        fields.put("roleName", role.getRoleName());
        fields.put("serverName", role.getServerName());
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // The '&' goes only before the second and later pairs, and a null value becomes an
            // empty string. For appId=a and a null balance, the text starts appId=a&balance=.
            text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(field.getValue() == null ? "" : field.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Config.APP_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder signature = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x on a byte prints its unsigned value with a leading zero, so -1 gives ff and
                // 10 gives 0a. The 32-byte digest becomes 64 lowercase hex characters.
                signature.append(String.format("%02x", b));
            }
            return new VivoPayInfo(fields, signature.toString());
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("cannot sign the vivo pay info", e);
        }
    }
}
