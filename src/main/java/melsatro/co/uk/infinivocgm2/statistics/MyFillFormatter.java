package melsatro.co.uk.infinivocgm2.statistics;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Fill formatter that carries a second line data set whose entries bound the fill.
 * MyLineLegendRenderer reads those entries instead of using getFillLinePosition.
 */
public class MyFillFormatter implements IFillFormatter {

    private ILineDataSet boundaryDataSet;

    public MyFillFormatter() {
        this(null);
    }

    /**
     * Constructor for representing a fill-line.
     *
     * @param boundaryDataSet determining the bounds of the fill
     */
    public MyFillFormatter(ILineDataSet boundaryDataSet) {
        this.boundaryDataSet = boundaryDataSet;
    }

    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        return 0f;
    }

    /**
     * Returns the entries of the data set that bounds the fill, or null if no boundary data set is set.
     */
    public List<Entry> getFillLineBoundary() {
        // The boundary must be a LineDataSet, or the cast throws.
        return boundaryDataSet != null
                ? ((LineDataSet)boundaryDataSet).getValues()
                : null;
    }
}
