// Stand-in for the PdfViewPager library's PDFPagerAdapter: one page per page of a PDF file. Pages are
// counted from the file's page objects (/Type /Page, also inside compressed object streams), not
// rendered: each page view shows its number. An unreadable file has no pages.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PDFPagerAdapter extends PagerAdapter {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n");

    private final Context context;
    private final int pageCount;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        int pages;
        try {
            // The whole file is read into memory as ISO-8859-1 text so that each byte maps to one
            // char; the library instead opens the file with Android's PdfRenderer and draws each
            // page as a bitmap.
            pages = countPages(new String(Files.readAllBytes(Paths.get(pdfPath)), StandardCharsets.ISO_8859_1));
        } catch (IOException | RuntimeException e) {
            pages = 0;
        }
        pageCount = pages;
    }

    static int countPages(String pdf) {
        if (!pdf.startsWith("%PDF")) {
            return 0;
        }
        int pages = count(pdf);
        // Page objects may sit in compressed object streams.
        Matcher m = STREAM.matcher(pdf);
        while (m.find()) {
            int end = pdf.indexOf("endstream", m.end());
            if (end < 0) {
                break;
            }
            String data = inflate(pdf.substring(m.end(), end).getBytes(StandardCharsets.ISO_8859_1));
            if (data != null) {
                pages += count(data);
            }
        }
        if (pages == 0) {
            Matcher c = COUNT.matcher(pdf);
            while (c.find()) {
                pages = Math.max(pages, Integer.parseInt(c.group(1) != null ? c.group(1) : c.group(2)));
            }
        }
        return pages;
    }

    private static int count(String s) {
        int n = 0;
        for (Matcher m = PAGE.matcher(s); m.find(); ) {
            n++;
        }
        return n;
    }

    private static String inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, n);
            }
            return out.toString("ISO-8859-1");
        } catch (DataFormatException | IOException e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText((position + 1) + " / " + pageCount);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Nothing to release: the file was read whole and closed when the adapter was made. */
    public void close() {
    }
}
