// Stand-in for the nice-spinner library's adapter (no registry serves the library):
// holds the attached items; positions are indexes in the attached list.
package org.angmarch.views;

import java.util.List;

public class NiceSpinnerAdapter {

    private final List<String> dataset;

    NiceSpinnerAdapter(List<String> dataset) {
        this.dataset = dataset;
    }

    public String getItemInDataset(int position) {
        return dataset.get(position);
    }

    int getCount() {
        return dataset.size();
    }

    String[] items() {
        return dataset.toArray(new String[0]);
    }
}
