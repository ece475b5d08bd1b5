/*
 * Fetches a compressed file over HTTP, saves it under fileLocation, then expands it and deletes
 * the compressed copy. downloadFile names the saved file via getUnzippedFileName and sniffs its
 * first two bytes with isGZipped. It then hands the file to unGZip, which writes one output under
 * the caller's name, or to unZip, which writes every entry under its own name. Each step reports
 * failure by printing the stack trace and returning null, so a null path is the only error signal
 * callers get.
 */
package com.jalralor.showcase.utility;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okio.BufferedSink;
import okio.Okio;

public class Download {

    /**
     * ZipFileName needs at least one dot, or getUnzippedFileName throws an index exception that
     * this catch does not handle. unzippedName is used only on the gzip branch.
     */
    public static String downloadFile(String url, File fileLocation, String ZipFileName, String unzippedName) {
        String filePath=null;
        try {
            OkHttpClient client=new OkHttpClient();
            URL doc=new URL(url);
            Request request  = new Request.Builder().url(doc).build();
            Response response=client.newCall(request).execute();
            //store the zipped file which is to be unzip and delete after unzipping..
            String fileName=getUnzippedFileName(ZipFileName);
            // mkdirs creates any missing parent folders; its result is ignored, so a folder that
            // already exists is fine.
            fileLocation.mkdirs();
            File file=new File(fileLocation,fileName);
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            sink.writeAll(response.body().source());
            sink.close();

            if(isGZipped(file))
                filePath=unGZip(fileLocation,file,unzippedName);
            else
                filePath=unZip(fileLocation,file);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    public static String unZip(File fileLocation, File zippedFile){
        String unzippedFileName=null;
        try {
            ZipInputStream zis=new ZipInputStream(new FileInputStream(zippedFile));
            ZipEntry ze;
            /*loop through all files if there are many files zipped together with this code*/
            while ((ze=zis.getNextEntry())!=null){
                // Each entry name is resolved against fileLocation and rejected if its canonical
                // path leaves that folder, e.g. "../x.txt"; the IOException ends the whole
                // extraction with null.
                File outFile=new File(fileLocation+File.separator+ze.getName());
                if(!isInsideFolder(fileLocation,outFile))
                    throw new IOException("Zip entry is outside of the target folder: "+ze.getName());
                FileOutputStream fOut=new FileOutputStream(outFile);
                byte[] unzipBuffer=new byte[(int) zippedFile.length()];
                int readCount;
                while ((readCount=zis.read(unzipBuffer))!=-1){
                    fOut.write(unzipBuffer,0,readCount);
                }
                zis.closeEntry();
                // With several entries, the returned path is that of the last one written.
                unzippedFileName=fileLocation+File.separator+ze.getName();
                fOut.close();
            }
            zis.close();
            // The archive is deleted only after a full extraction; on an error it stays on disk.
            deleteZippedFile(zippedFile);
        } catch (IOException e) {
            e.printStackTrace();
            unzippedFileName=null;
        }
        return  unzippedFileName;
    }

    public static String unGZip(File fileLocation, File gZippedFile, String unZipFileName){
        byte[] data=new byte[1024];
        int count;
        String unzippedFileTxt=null;
        try {
            FileInputStream fis=new FileInputStream(gZippedFile);
            BufferedInputStream bis=new BufferedInputStream(fis);
            GZIPInputStream gis=new GZIPInputStream(bis);
            FileOutputStream output=new FileOutputStream(fileLocation+File.separator+unZipFileName);
            while ((count=gis.read(data))!=-1){
                output.write(data,0,count);
            }
            gis.close();
            output.close();
            deleteZippedFile(gZippedFile);
            unzippedFileTxt=fileLocation+File.separator+unZipFileName;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  unzippedFileTxt;
    }

    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String folderPath=folder.getCanonicalPath();
        if(!folderPath.endsWith(File.separator))
            folderPath=folderPath+File.separator;
        // Appending the separator stops a sibling such as "/data/files2" from matching the prefix
        // "/data/files".
        return target.getCanonicalPath().startsWith(folderPath);
    }

    public static void deleteZippedFile(File zippedFile){
        if(zippedFile.exists())
            zippedFile.delete();
    }


    public static boolean isGZipped(File f){
        int magic=0;
        try {
            RandomAccessFile raf=new RandomAccessFile(f,"r");
            // Combines the first two bytes little-endian: a gzip header of 0x1f then 0x8b yields
            // 0x8b1f, which equals GZIP_MAGIC. An unreadable file leaves magic at 0 and counts as
            // not gzip.
            magic = raf.read() & 0xff | ((raf.read() << 8) & 0xff00);
            raf.close();
        } catch (Throwable e) {
            e.printStackTrace(System.err);
        }
        return magic== GZIPInputStream.GZIP_MAGIC;
    }


    private static Boolean rename(File f, File target) {
        Boolean result = false;
        if (f.getParentFile().exists() && (f.exists()))
            result = f.renameTo(target);
        return result;
    }

    private static String getUnzippedFileName(String ZipFileName){
        // Keeps only the first two dot-separated parts, so "report.pdf.zip" is saved as
        // "report.pdf" and "data.zip" stays "data.zip".
        ArrayList<String> aList = new ArrayList<>(Arrays.asList(ZipFileName.split("\\.")));
        return aList.get(0)+"."+aList.get(1) ;
    }
}
