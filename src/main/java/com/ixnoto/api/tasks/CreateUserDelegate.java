package com.ixnoto.api.tasks;

public interface CreateUserDelegate {
    void userCreated();

    void userCreateFailed();

    void userCreateValidatingError(String errorMsg);
}
