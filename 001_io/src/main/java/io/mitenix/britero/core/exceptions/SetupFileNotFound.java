/*
 * Reports a deployment file that cannot be found; the file name appears in the formatted label and
 * again as the deploymentFile parameter.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

import static java.lang.String.format;

public class SetupFileNotFound extends Exception implements Error {
    private final String deploymentFile;

    public SetupFileNotFound(String deploymentFile) {
        this.deploymentFile = deploymentFile;
    }

    @Override
    public String code() {
        return "err:dfnf";
    }

    @Override
    public String label() {
        // For a file named "deploy.yml" the label is "deployment file deploy.yml not found"; a
        // null name is formatted as the text null.
        return format("deployment file %s not found", deploymentFile);
    }

    @Override
    public Map<String, String> parameters() {
        return new HashMap<String, String>() {{
            put("deploymentFile", deploymentFile);
        }};
    }
}
