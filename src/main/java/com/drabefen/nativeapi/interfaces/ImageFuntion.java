/*
 * Decodes, downsamples, recompresses and writes images on Android, and reads image dimensions.
 * compressImage is the public pipeline. It checks the path, decodes only the bounds to pick a
 * sample size, then decodes the bitmap. It runs the bitmap through a JPEG round trip in
 * compressBitmap and hands the result to writeBitmapToFile under a name prefixed with "compress".
 * writeBitmapToFile splits the path with the private path helpers and picks PNG or JPEG from the
 * extension. saveAsBmp builds a raw 24-bit BMP from the two header builders and toBmpPixelBytes,
 * and getImageSize stores its result in the public fields instead of returning it.
 */
package com.drabefen.nativeapi.interfaces;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
@details  图片处理类
*/
public class ImageFuntion {
    /**
     * 图片大小
     */
    public int imageWidth = 0;
    /**
     * Both fields stay 0 until getImageSize runs, and each call overwrites them, so read them only
     * after that call returns.
     */
    public int imageHeight = 0;

    /**
     * Builds the 14-byte BMP file header: the "BM" tag, the size in little-endian order in bytes 2
     * to 5, zeroed reserved bytes, and the pixel-data offset in bytes 10 to 13. For example,
     * 0x00012345 is stored as 0x45, 0x23, 0x01, 0x00. saveAsBmp passes the pixel-data length here.
     */
    private byte[] createBmpFileHeader(int fileSize) {
        byte[] fileHeader = new byte[14];
        fileHeader[0] = 'B';
        fileHeader[1] = 'M';
        fileHeader[2] = (byte) (fileSize & 0xFF);
        fileHeader[3] = (byte) ((fileSize >> 8) & 0xFF);
        fileHeader[4] = (byte) ((fileSize >> 16) & 0xFF);
        fileHeader[5] = (byte) ((fileSize >> 24) & 0xFF);
        fileHeader[6] = 0;
        fileHeader[7] = 0;
        fileHeader[8] = 0;
        fileHeader[9] = 0;
        // The offset equals the 14-byte file header plus the 40-byte info header, matching the 54
        // that saveAsBmp uses when it places the pixels.
        fileHeader[10] = 0x36;
        fileHeader[11] = 0;
        fileHeader[12] = 0;
        fileHeader[13] = 0;
        return fileHeader;
    }

    /**
     * Builds the 40-byte info header for an uncompressed 24-bit image. The height is positive,
     * which in BMP means rows are stored bottom-up; this is why toBmpPixelBytes reads pixels from
     * the end of the array.
     */
    private byte[] createBmpInfoHeader(int width, int height) {
        byte[] infoHeader = new byte[40];

        // 1.信息的头文件的大小(4 byte)
        infoHeader[0] = 40;
        infoHeader[1] = 0;
        infoHeader[2] = 0;
        infoHeader[3] = 0;

        // 2.图像的宽(4 byte)
        infoHeader[4] = (byte) (width & 0xff);
        infoHeader[5] = (byte) (width >> 8 & 0xff);
        infoHeader[6] = (byte) (width >> 16 & 0xff);
        infoHeader[7] = (byte) (width >> 24 & 0xff);

        // 3.图像的高(4 byte)
        infoHeader[8] = (byte) (height & 0xff);
        infoHeader[9] = (byte) (height >> 8 & 0xff);
        infoHeader[10] = (byte) (height >> 16 & 0xff);
        infoHeader[11] = (byte) (height >> 24 & 0xff);

        // 4.目标设备的位面数(2 byte)
        infoHeader[12] = 1;
        infoHeader[13] = 0;

        // 5.每个像素的比特数 即色深(2 byte)
        infoHeader[14] = 24;
        infoHeader[15] = 0;

        // 6.压缩方式(4 byte)
        infoHeader[16] = 0;
        infoHeader[17] = 0;
        infoHeader[18] = 0;
        infoHeader[19] = 0;

        // 7.实际图像的大小(4 byte)
        infoHeader[20] = 0;
        infoHeader[21] = 0;
        infoHeader[22] = 0;
        infoHeader[23] = 0;

        // 8.图像的分辨率(横向)(4 byte)
        infoHeader[24] = (byte) (0xe0);
        infoHeader[25] = 0x01;
        infoHeader[26] = 0;
        infoHeader[27] = 0;

        // 9.图像的分辨率(纵向)(4 byte)
        infoHeader[28] = (byte) (2);
        infoHeader[29] = (byte) (3);
        infoHeader[30] = 0;
        infoHeader[31] = 0;

        // 10.位图实际使用的颜色数(4 byte)
        infoHeader[32] = 0;
        infoHeader[33] = 0;
        infoHeader[34] = 0;
        infoHeader[35] = 0;

        // 11.位图使用的重要颜色数(4 byte)
        infoHeader[36] = (byte) 0;
        infoHeader[37] = (byte) 0;
        infoHeader[38] = (byte) 0;
        infoHeader[39] = (byte) 0;

        return infoHeader;
    }

    /**
     * Converts row-major ARGB ints into a 3-bytes-per-pixel buffer. It walks rows starting at the
     * end of the array and moving toward its start. The output buffer is sized height * width * 3
     * with no per-row padding.
     */
    private byte[] toBmpPixelBytes(int[] pixels, int width, int height) {
        int pixelSize = pixels.length;
        int offset = pixelSize - 1;
        int lineByteNum = width;
        System.out.println(pixels.length);
        byte[] writeBuffer = new byte[height * width *3];

        int b = 0;

        while (offset >= lineByteNum) {
            for (int i = offset - lineByteNum + 1; i <= offset; ++i) {

                int c = pixels[i];

                // The low byte of an ARGB int is blue, so each pixel is written as blue, green,
                // red, and the alpha byte is dropped.
                writeBuffer[b]          = (byte)(c >> 0);
                writeBuffer[b + 1] = (byte)(c >> 8);
                writeBuffer[b + 2] = (byte)(c >> 16);
                b += 3;
            }
            offset -= lineByteNum;
        }
        return writeBuffer;
    }

    /**
     * Re-encodes the bitmap as JPEG in memory and decodes it again, so the returned bitmap carries
     * the JPEG loss at the chosen quality. The capacity is the bitmap's byte count in KB, clamped
     * to at least 1 so the division cannot be by zero.
     */
    private Bitmap compressBitmap(Bitmap bitmap, int limitedCapacity)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int capacity = Math.max(bitmap.getByteCount() / 1024, 1);
        int ratio = limitedCapacity / capacity;

        //计算质量
        int quality = 100;
        // The ratio is divided as an integer before it is scaled. With a limit of 100 KB, a 400 KB
        // bitmap gives 0, which becomes quality 30. A 100 KB bitmap gives 100, and a 50 KB bitmap
        // gives 200, which keeps quality 100.
        ratio *= 100;
        if (ratio < 30)
        {
            quality = 30;
        }
        else if (ratio <= 100)
        {
            quality = ratio;
        }

        //压缩图片
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()),null,null);
    }

    /**
     * Any exception while building or checking the File, including a null path, is reported as
     * "not present".
     */
    private boolean fileExists(String fullPath) {
        try {
            File f = new File(fullPath);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Returns the text up to and including the last '/', for example "/sdcard/a.jpg" gives
     * "/sdcard/". It returns null if the path lacks either a '/' or a '.' anywhere in it.
     */
    private String getDirectoryPath(String fullPath) {
        String dirPath = null;
        int endIndex = fullPath.lastIndexOf("/");
        int ext = fullPath.lastIndexOf(".");
        if ((endIndex != -1) && (ext != -1)) {
            dirPath = fullPath.substring(0, endIndex + 1);
        }
        return dirPath;
    }

    /**
     * Returns the text after the last '.', so "a.JPG" gives "JPG" and "a." gives an empty string.
     * Without a dot it returns null.
     */
    private static String getFileExtension(String fullPath) {
        int dot = fullPath.lastIndexOf(".");
        return (dot == -1) ? null : fullPath.substring(dot + 1);
    }

    /**
     * Returns the text after the last '/', so "/sdcard/" gives an empty string. A path without any
     * '/' gives null.
     */
    private static String getFileName(String fullPath) {
        int dot = fullPath.lastIndexOf("/");
        return (dot == -1) ? null : fullPath.substring(dot + 1);
    }

    /**
     * Has a side effect: a missing file is created empty and 0 is returned. Otherwise it returns
     * the stream's available() count, and any I/O failure is printed and also yields 0.
     */
    private long getAvailableBytes(File file) {
        long size = 0;
        FileInputStream in = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            } else {
                in = new FileInputStream(file);
                size = in.available();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }

    /**
     * Assembles both headers and the pixel bytes into one buffer and writes it in a single call to
     * dirPath + fileName, so dirPath must already end with a separator. It returns true only when
     * the write call completes.
     */
    private boolean saveAsBmp(Bitmap bitmap, String fileName, String dirPath) {
        if (bitmap == null || fileName.isEmpty() || dirPath.isEmpty()) {
            return false;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 生成位图
        int[] pixels = new int[width * height];
        // Passing width as the stride fills the array row by row with no gaps between rows.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // 得到实际的像素数据
        byte[] realPixel = toBmpPixelBytes(pixels, width, height);

        byte[] fileHeader = createBmpFileHeader(realPixel.length);
        byte[] infoHeader = createBmpInfoHeader(width, height);

        // 54 is the 14-byte file header plus the 40-byte info header.
        byte[] bmpData = new byte[realPixel.length + 54];
        System.arraycopy(fileHeader, 0, bmpData, 0, fileHeader.length);
        System.arraycopy(infoHeader, 0, bmpData, 14, infoHeader.length);
        System.arraycopy(realPixel, 0, bmpData, 54, realPixel.length);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dirPath + fileName);
            fos.write(bmpData);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(fos!=null){try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }}
        }
        return false;
    }

    /**
     * Validates the bitmap and path, splits the path into a directory (with trailing '/') and a
     * name, and picks the encoder from the upper-cased extension. Every exception is logged and
     * turned into false.
     */
    private boolean writeBitmapToFile(String fullPath, Bitmap image) {
        try{

            if (image == null)
            {
                Log.v("ImageFuntion", "writeFileFromBitmap image was nil");
                return false;
            }

            if (fullPath.isEmpty()){
                Log.v("ImageFuntion", "fullPath.isEmpty");
                return false;
            }
            // A trailing '/' or a path without any '/' yields an empty or null name and stops
            // here.
            String fileName = getFileName(fullPath);
            if(TextUtils.isEmpty(fileName)){
                Log.v("ImageFuntion", "fileName.isEmpty() || dirPath.isEmpty()");
                return false;
            }
            String dirPath = getDirectoryPath(fullPath);
            if(TextUtils.isEmpty(dirPath)){
                Log.v("ImageFuntion", "fileName.isEmpty() || dirPath.isEmpty()");
                return false;
            }

            String fileExName = getFileExtension(fileName);
            if (fileExName == null || fileExName.isEmpty())
            {
                Log.v("ImageFuntion", "fileExName.isEmpty");
                return false;
            }

            // Upper-casing lets "a.Jpg" and "a.jpeg" match the branches below.
            fileExName = fileExName.toUpperCase(Locale.getDefault());
            if(fileExName.equals("BMP"))
            {
                Log.v("ImageFuntion", "fileExName.equals( bmp )");

                // BMP 扩展名的文件也以 PNG 格式写入
                deleteFile(new File(dirPath, fileName));
                File file = new File(dirPath, fileName);
                FileOutputStream out = new FileOutputStream(file);
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }
            else if(fileExName.equals("PNG"))
            {
                deleteFile(new File(dirPath, fileName));
                File file = new File(dirPath, fileName);
                FileOutputStream out = new FileOutputStream(file);
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }
            else if(fileExName.equals("JPG") || fileExName.equals("JPEG"))
            {
                deleteFile(new File(dirPath, fileName));
                File file = new File(dirPath, fileName);
                FileOutputStream out = new FileOutputStream(file);
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            }

            // An extension that matches no branch, such as "GIF", writes nothing yet still returns
            // true.
            return true;
        }catch (Exception e){
            Log.w("ImageFuntion", "writeFileFromBitmap faild");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns 1 when the compressed copy is written and -1 on any failure. The source file is left
     * unchanged. When the VM memory limit is 64 MB or more and the image exceeds the target box,
     * both target dimensions must be nonzero, because they are used as divisors.
     */
    public int compressImage(String fullPath, int targetSizeKB, int targetZoomWidth, int targetZoomHeight) {
        if (fullPath.isEmpty()){
            Log.v("ImageFuntion", "fullPath.isEmpty()");
            return -1;
        }

        if (!fileExists(fullPath)){
            Log.v("ImageFuntion", "fullPath not have file!");
            return -1;
        }

        if(getFileExtension(fullPath) == null)
        {
            Log.v("ImageFuntion", "fileExName.isEmpty()");
            return -1;
        }

        //获取缩放比例
        int max = (int) Runtime.getRuntime().maxMemory() / 1024 /1024;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fullPath, opts);
        int scale = 1;
        if(max<64)
        {
            // The ARGB byte count in 256 KB units; the square root is used because sampling
            // shrinks both sides. For example, 4000x3000 gives 48,000,000 bytes, then 46875 KB,
            // then 183, and the scale is 13.
            int size	= (opts.outWidth*opts.outHeight)*4/1024/256;

            if (size > 1) {
                scale = (int) Math.sqrt(size);
            }
        }
        else if (opts.outWidth > targetZoomWidth || opts.outHeight > targetZoomHeight)
        {
            // The larger per-axis ratio wins, for example 4000x3000 against a 1280x720 target
            // gives sx 3 and sy 4, so the scale is 4.
            int sx = opts.outWidth / targetZoomWidth;
            int sy = opts.outHeight / targetZoomHeight;
            scale = sx > sy ? sx : sy;
        }

        //重新加载图片
        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false;
        File file = new File(fullPath);
        Bitmap bitmap = BitmapFactory.decodeFile(fullPath, opts);
        if(bitmap == null)
        {
            Log.v("ImageFuntion", "BitmapFactory.decodeFile2 was null!");
            return -1;
        }

        //压缩图片，目标容量固定为 100
        bitmap = this.compressBitmap(bitmap, 100);

        //保存图片
        int index;
        String newPathName;
        String path;
        String fileName;

        // For "/sdcard/a.jpg" the new path is "/sdcard/compressa.jpg". The extension is kept, so
        // writeBitmapToFile picks the same format family as the source name.
        index = fullPath.lastIndexOf("/");
        ++index;
        path = fullPath.substring(0, index);
        fileName = fullPath.substring(index);
        fileName = "compress"+fileName;
        newPathName = path+fileName;

        boolean result = this.writeBitmapToFile(newPathName, bitmap);
        if(result)
        {
            return 1;
        }
        return -1;
    }

    /**
     * Deletes depth-first: a directory's children are removed before the directory itself, because
     * a directory that still has entries cannot be deleted. For a plain file the second delete
     * call finds nothing to delete.
     */
    public void deleteFile(File file) {
        if (file.exists()) {// 判断文件是否存在
            if (file.isFile()) {// 判断是否是文件
                file.delete();// 删除文件
            } else if (file.isDirectory()) {// 否则如果它是一个目录
                File[] files = file.listFiles();// 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
                    this.deleteFile(files[i]);// 把每个文件用这个方法进行迭代
                }
            }
            file.delete();
        } else {
            Log.w("ImageFuntion", "detelefile:file not exist！");
        }
    }
    /***
     * 获取图片大小
     */
    public  void getImageSize(String imagePath)
    {
        Log.w("imagefuntion-", "ImagePath=" + imagePath);
        BitmapFactory.Options options = new BitmapFactory.Options();

        //设置为true，只解析尺寸信息，不生成Bitmap对象
        options.inJustDecodeBounds = true;


        //解析一次，得到图片的宽高
        BitmapFactory.decodeFile(imagePath, options);

        imageWidth = options.outWidth;
        imageHeight = options.outHeight;

    }

}
