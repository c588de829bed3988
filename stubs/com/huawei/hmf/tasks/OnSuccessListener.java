/* Stand-in for Huawei HMS's tasks API, which no registry here serves. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
