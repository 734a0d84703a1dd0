package cn.weltetia.core.boot.file;

import java.io.File;

/**
 *
 * Description:文件代理
 *
 */
public interface IFileProxy {

    /**
     * 生成文件路径
     * @param resource 文件资源
     * @param path 路径
     * @return path及访问路径
     */
    String[] path(File resource, String path);

    /**
     * 资源文件重命名
     * @param resource 文件资源
     * @param name 文件名字
     * @return 重命名后的新文件
     */
    File rename(File resource, String name);

    /**
     * 资源文件进行压缩
     * @param compressFileName 压缩文件包名
     */
    void compress(String compressFileName);


}
