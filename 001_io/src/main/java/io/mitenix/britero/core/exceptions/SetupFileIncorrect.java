/*
 * Reports a deployment file whose content is incorrect, keeping the file name and putting it both
 * in the label and in the deploymentFile parameter.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

import static java.lang.String.format;

public class SetupFileIncorrect extends Exception implements Error {
    private final String deploymentFile;

    public SetupFileIncorrect(String deploymentFile) {
        this.deploymentFile = deploymentFile;
    }

    @Override
    public String code() {
        return "err:dfi";
    }

    @Override
    public String label() {
        // Unlike the fixed labels of the other errors, this label varies per instance: for
        // "setup.yml" it reads "deployment file setup.yml is incorrect", and a null name prints as
        // null.
        return format("deployment file %s is incorrect", deploymentFile);
    }

    @Override
    public Map<String, String> parameters() {
        return new HashMap<String, String>() {{
            put("deploymentFile", deploymentFile);
        }};
    }
}
