/* STAND-IN of Huawei Mobile Services (sign-in, games and in-app purchase that no registry serves), for runs and tests on this machine. */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
