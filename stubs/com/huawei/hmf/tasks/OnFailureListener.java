/* Stand-in for Huawei HMS's tasks API, which no registry here serves. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
