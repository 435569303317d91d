/*
 * Immutable value that holds a name and a list of labels, made through a Builder that defaults to
 * an empty name and an empty label list.
 */
package app.upload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Metadata {
    public static final Metadata DEFAULT = builder().build();
    public final List labels;
    public final String name;

    public Metadata(String id, List labelList) {
        this.name = id;
        this.labels = labelList;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List getLabels() {
        return this.labels;
    }

    public String getName() {
        return this.name;
    }

    public static final class Builder {
        public List labels = new ArrayList();
        public String name = "";

        public Metadata build() {
            // Wraps the current label list read-only without copying it, so a list passed to
            // setLabels stays shared and the caller's later changes show through.
            return new Metadata(this.name, Collections.unmodifiableList(this.labels));
        }

        public Builder setLabels(List labels) {
            this.labels = labels;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
