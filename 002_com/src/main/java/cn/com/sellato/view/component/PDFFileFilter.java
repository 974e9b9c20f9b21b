package cn.com.sellato.view.component;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for PDF files (*.pdf); folders stay visible.
 */
public class PDFFileFilter extends FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || file.getName().toLowerCase().endsWith(".pdf");
    }

    @Override
    public String getDescription() {
        return "PDF (*.pdf)";
    }
}
