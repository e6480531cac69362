/* STAND-IN of Huawei Mobile Services (sign-in, games and in-app purchase that no registry serves), for runs and tests on this machine. */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
    /** Games init succeeds unless a test's own call sets the status code it fails with. */
    public static int initFailureCode = 0;

    public Task<Void> init(AppParams params) {
        if (initFailureCode != 0) {
            return Task.failed(new ApiException(new Status(initFailureCode, null)));
        }
        return Task.succeeded(null);
    }
}
