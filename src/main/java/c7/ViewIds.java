package c7;

import com.cymetec.gdfsgsdfgd.R;

public final class ViewIds {
    public static final int progressBar = R.id.progressBar;
    public static final int fragmentContainer = R.id.fragmentContainer;
}
